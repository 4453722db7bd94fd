package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.constants;

/**
 * What a callback tells the MML protocol to do with a received message: end (0), go on (1),
 * return to the caller (2) or send the command it holds (3).
 */
public class Message {
    /**
     * Defaults to 0, which is end, until set. The command is used only with type 3.
     */
    private int type;

    private String command;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }
}
