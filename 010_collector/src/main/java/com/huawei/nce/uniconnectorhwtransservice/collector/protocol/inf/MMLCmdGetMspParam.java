/*
 * Bundles the eleven inputs of IProtocol.sendCmdNGetMsg(MMLCmdGetMspParam) into one object with
 * final fields: a string, two pattern lists, a callback, five doubles, one int and another string.
 * Callers get a MMLCmdGetMspParamBuilder from builder(), set any subset of values through chained
 * setters, and call build(). The constructor is package-private, so code outside this package can
 * only create instances that way.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.inf;

import java.util.List;
import java.util.regex.Pattern;

/**
 * MMLCmdGetMspParam
 */
public class MMLCmdGetMspParam {
    /**
     * The fields are final but hold the references as passed in, so the pattern lists and the
     * callback are shared with whoever built this object and can still change through those
     * references.
     */
    private final String cmdINF;

    private final List<Pattern> regexRules;

    private final ICallback callback;

    private final double timeoutINF;

    private final int matchTimes;

    private final double sleepTimeINF;

    private final double continualTimeINF;

    private final double intervalTimeINF;

    private final double waitTimeINF;

    private final List<Pattern> list;

    private final String replaceString;

    /**
     * The parameters are a double, an int and then four doubles in a row. build() must keep
     * exactly this order, because swapping two of the doubles still compiles and silently mixes up
     * the values.
     */
    MMLCmdGetMspParam(String cmdINF, List<Pattern> regexRules, ICallback callback,
                      double timeoutINF,
                      int matchTimes,
                      double sleepTimeINF,
                      double continualTimeINF,
                      double intervalTimeINF,
                      double waitTimeINF,
                      List<Pattern> list,
                      String replaceString) {
        this.cmdINF = cmdINF;
        this.regexRules = regexRules;
        this.callback = callback;
        this.timeoutINF = timeoutINF;
        this.matchTimes = matchTimes;
        this.sleepTimeINF = sleepTimeINF;
        this.continualTimeINF = continualTimeINF;
        this.intervalTimeINF = intervalTimeINF;
        this.waitTimeINF = waitTimeINF;
        this.list = list;
        this.replaceString = replaceString;
    }

    /**
     * Each call returns a new, empty builder, so settings never carry over between builds started
     * from separate calls.
     */
    public static MMLCmdGetMspParamBuilder builder() {
        return new MMLCmdGetMspParamBuilder();
    }

    public String getCmdINF() {
        return cmdINF;
    }

    public List<Pattern> getRegexRules() {
        return regexRules;
    }

    public ICallback getCallback() {
        return callback;
    }

    public double getTimeoutINF() {
        return timeoutINF;
    }

    public int getMatchTimes() {
        return matchTimes;
    }

    public double getSleepTimeINF() {
        return sleepTimeINF;
    }

    public double getContinualTimeINF() {
        return continualTimeINF;
    }

    public double getIntervalTimeINF() {
        return intervalTimeINF;
    }

    public double getWaitTimeINF() {
        return waitTimeINF;
    }

    public List<Pattern> getList() {
        return list;
    }

    public String getReplaceString() {
        return replaceString;
    }

    /**
     * The builder's fields start at Java defaults, so any value that is not set reaches the built
     * object as null, 0 or 0.0.
     */
    public static class MMLCmdGetMspParamBuilder {
        private String cmdINF;

        private List<Pattern> regexRules;

        private ICallback callback;

        private double timeoutINF;

        private int matchTimes;

        private double sleepTimeINF;

        private double continualTimeINF;

        private double intervalTimeINF;

        private double waitTimeINF;

        private List<Pattern> list;

        private String replaceString;

        MMLCmdGetMspParamBuilder() {
        }

        /**
         * Each setter stores its argument and returns the same builder for chaining; setting a
         * value twice keeps the last one.
         */
        public MMLCmdGetMspParamBuilder cmdINF(String cmdINF) {
            this.cmdINF = cmdINF;
            return this;
        }

        public MMLCmdGetMspParamBuilder regexRules(List<Pattern> regexRules) {
            this.regexRules = regexRules;
            return this;
        }

        public MMLCmdGetMspParamBuilder callback(ICallback callback) {
            this.callback = callback;
            return this;
        }

        public MMLCmdGetMspParamBuilder timeoutINF(double timeoutINF) {
            this.timeoutINF = timeoutINF;
            return this;
        }

        public MMLCmdGetMspParamBuilder matchTimes(int matchTimes) {
            this.matchTimes = matchTimes;
            return this;
        }

        public MMLCmdGetMspParamBuilder sleepTimeINF(double sleepTimeINF) {
            this.sleepTimeINF = sleepTimeINF;
            return this;
        }

        public MMLCmdGetMspParamBuilder continualTimeINF(double continualTimeINF) {
            this.continualTimeINF = continualTimeINF;
            return this;
        }

        public MMLCmdGetMspParamBuilder intervalTimeINF(double intervalTimeINF) {
            this.intervalTimeINF = intervalTimeINF;
            return this;
        }

        public MMLCmdGetMspParamBuilder waitTimeINF(double waitTimeINF) {
            this.waitTimeINF = waitTimeINF;
            return this;
        }

        public MMLCmdGetMspParamBuilder list(List<Pattern> list) {
            this.list = list;
            return this;
        }

        public MMLCmdGetMspParamBuilder replaceString(String replaceString) {
            this.replaceString = replaceString;
            return this;
        }

        /**
         * Copies the builder's current values into a new object on every call, so one builder can
         * produce several instances, and later setter calls do not affect instances already built.
         */
        public MMLCmdGetMspParam build() {
            return new MMLCmdGetMspParam(cmdINF, regexRules, callback, timeoutINF, matchTimes, sleepTimeINF,
                    continualTimeINF, intervalTimeINF, waitTimeINF, list, replaceString);
        }

        @Override
        public String toString() {
            // Only the builder has this toString. Lists and the callback are rendered through
            // their own toString, and null values print as "null".
            return "MMLCmdGetMspParam.MMLCmdGetMspParamBuilder(" +
                    "cmdINF=" + cmdINF +
                    ", regexRules=" + regexRules +
                    ", callback=" + callback +
                    ", timeoutINF=" + timeoutINF +
                    ", matchTimes=" + matchTimes +
                    ", sleepTimeINF=" + sleepTimeINF +
                    ", continualTimeINF=" + continualTimeINF +
                    ", intervalTimeINF=" + intervalTimeINF +
                    ", waitTimeINF=" + waitTimeINF +
                    ", list=" + list +
                    ", replaceString=" + replaceString +
                    ")";
        }
    }
}
