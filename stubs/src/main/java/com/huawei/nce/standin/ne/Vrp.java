/*
 * Part of the stand-ins for network elements that can't be had here: the VRP-style command line shared by the
 * telnet and EQX stand-ins, answering from the NE's state.
 */

package com.huawei.nce.standin.ne;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * VRP-style command line of one NE. Views: user ("&lt;sysname&gt;") and system ("[sysname]").
 * <p>
 * Commands: {@code return}, {@code system-view}, {@code quit}, {@code sysname NAME} (system view),
 * {@code interface NAME} + {@code shutdown} / {@code undo shutdown} (system view), {@code screen-length 0 temporary},
 * {@code display language character-set}, {@code display version}, {@code display current-configuration},
 * {@code display interface brief}, {@code dir}, {@code more PATH}; any other is an "Unrecognized command".
 */
public class Vrp {
    private final long startTime = System.currentTimeMillis();

    private final Map<String, byte[]> files;

    /** Interfaces by name: "up" or "down". */
    private final Map<String, String> interfaces = new TreeMap<>();

    private volatile String sysname;

    /**
     * Creates the command line.
     *
     * @param sysname system name
     * @param files the NE's files by path
     */
    public Vrp(String sysname, Map<String, byte[]> files) {
        this.sysname = sysname;
        this.files = files;
        interfaces.put("GigabitEthernet0/0/1", "up");
        interfaces.put("GigabitEthernet0/0/2", "down");
    }

    /**
     * Adds or replaces an interface.
     *
     * @param name interface name
     * @param up whether it is up
     */
    public synchronized void putInterface(String name, boolean up) {
        interfaces.put(name, up ? "up" : "down");
    }

    /**
     * The prompt of a view.
     *
     * @param view view state of the session, [0] "user", "system" or an interface name
     * @return prompt
     */
    public String prompt(String[] view) {
        return "user".equals(view[0]) ? "<" + sysname + ">" : "[" + sysname + ("system".equals(view[0]) ? "]"
            : "-" + view[0] + "]");
    }

    /**
     * Runs one command.
     *
     * @param view view state of the session, changed by the command
     * @param cmd command without line end
     * @return output, empty for none
     */
    public synchronized String run(String[] view, String cmd) {
        // Commands match only as whole, exact text, while real VRP also takes unique abbreviations
        // such as "dis cu".
        boolean user = "user".equals(view[0]);
        if (cmd.isEmpty()) {
            return "";
        } else if ("return".equals(cmd) || "quit".equals(cmd)) {
            view[0] = "quit".equals(cmd) && !user && !"system".equals(view[0]) ? "system" : "user";
            return "";
        } else if ("system-view".equals(cmd) && user) {
            view[0] = "system";
            return "Enter system view, return user view with return command.";
        } else if (cmd.startsWith("sysname ") && "system".equals(view[0])) {
            sysname = cmd.substring(8).trim();
            return "";
        } else if (cmd.startsWith("interface ") && !user) {
            String name = cmd.substring(10).trim();
            if (!interfaces.containsKey(name)) {
                return "Error: Wrong parameter found at '^' position.";
            }
            view[0] = name;
            return "";
        } else if (cmd.endsWith("shutdown") && interfaces.containsKey(view[0])) {
            interfaces.put(view[0], cmd.startsWith("undo ") ? "up" : "down");
            return "";
        } else if ("screen-length 0 temporary".equals(cmd)) {
            return "Info: The configuration takes effect on the current user terminal interface only.";
        } else if ("display language character-set".equals(cmd)) {
            return "Character set: UTF-8";
        } else if ("display version".equals(cmd)) {
            return "VRP (R) software, Version 5.160 (OSN STANDIN)\r\n" + sysname + " uptime is "
                + (System.currentTimeMillis() - startTime) / 1000 + " seconds";
        }
        return display(cmd);
    }

    private String display(String cmd) {
        StringBuilder out = new StringBuilder();
        if ("display current-configuration".equals(cmd)) {
            out.append("#\r\n sysname ").append(sysname);
            interfaces.forEach((name, state) -> out.append("\r\n#\r\ninterface ").append(name)
                .append("down".equals(state) ? "\r\n shutdown" : ""));
            return out.append("\r\n#\r\nreturn").toString();
        } else if ("display interface brief".equals(cmd)) {
            out.append("Interface                         PHY      Protocol");
            // The Protocol column repeats the PHY state here, while real VRP reports the protocol
            // state on its own.
            interfaces.forEach((name, state) -> out.append(String.format("\r\n%-34s%-9s%s", name, state, state)));
            return out.toString();
        } else if ("dir".equals(cmd)) {
            out.append("Directory of cfcard:/\r\n  Idx  Attr     Size(Byte)  FileName");
            int idx = 0;
            for (String path : new TreeSet<>(files.keySet())) {
                out.append(String.format("\r\n  %3d  -rw-  %13d  %s", idx++, files.get(path).length, path));
            }
            return out.toString();
        } else if (cmd.startsWith("more ")) {
            byte[] content = files.get(cmd.substring(5).trim());
            return content == null ? "Error: File can't be found." : new String(content, StandardCharsets.UTF_8);
        }
        return "Error: Unrecognized command found at '^' position.";
    }
}
