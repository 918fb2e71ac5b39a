/*
 * Maps wire keys to parameter definitions, each holding a name, a default value and an optional
 * value formatter. register stores a definition under its wire key. getParameter looks a key up
 * after stripping any "*slot" suffix. For keys beginning with "&", getParameter instead builds an
 * ad-hoc Parameter named by the rest of the key, with no default or formatter. Parameter.resolve
 * turns a wire key into the concrete name and appends the slot number when the key carries one.
 */
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

class ParameterMap {

    public static interface ValueFormatter {
        public String format(String value);
    }

    public static class Parameter {

        private final String name;
        private final String value;
        private final ValueFormatter formatter;

        public Parameter(String name, String value, ValueFormatter formatter) {
            this.name = name;
            this.value = value;
            this.formatter = formatter;
        }

        /**
         * With name "cd": wire "cd*3" splits into ["cd","3"] and gives "cd3". "cd*x" logs a
         * warning and returns null. "cd*" splits into a single element and also returns null. A
         * wire key without "*" returns the name unchanged.
         */
        public String resolve(String wire) {
            String str = null;
            if (wire.contains("*")) {
                String name = this.name;
                String[] temp = wire.split("\\*");
                if (temp.length > 1) {
                    int slot;
                    try {
                        slot = Integer.parseInt(temp[1]);
                    } catch (NumberFormatException e) {
                        GaLogger.warn("Unable to parse slot for url parameter " + name);
                        return str;
                    }
                    str = name + slot;
                }
            } else {
                str = this.name;
            }
            return str;
        }

        public String getValue() {
            return value;
        }

        public ValueFormatter getFormatter() {
            return formatter;
        }
    }

    private Map<String, Parameter> parameters= new HashMap<String, Parameter>();

    ParameterMap() {
    }

    /**
     * Keys starting with "&" never touch the registry. For other keys, "cd*3" looks up "cd", and
     * an unregistered name returns null.
     */
    Parameter getParameter(String name) {
        if (name.startsWith("&")) {
            return new Parameter(name.substring(1), null, null);
        }
        if (name.contains("*")) {
            name = name.substring(0, name.indexOf("*"));
        }
        return parameters.get(name);
    }

    public void register(String wire, String name, String def, ValueFormatter
                         formatter) {
        // Registering again under the same wire key replaces the earlier definition.
        parameters.put(wire, new Parameter(name, def, formatter));
    }
}
