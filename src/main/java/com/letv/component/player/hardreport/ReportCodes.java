/*
 * Shared flag constants, where enabled and disabled exist both as ints and as "1"/"0" strings.
 */
package com.letv.component.player.hardreport;

public class ReportCodes {
    public static final String DISABLED_VALUE = "0";
    public static final int ENABLED = 1;
    public static final String ENABLED_VALUE = "1";
    public static final int DISABLED = 0;
    public static final int UNSET = -1;
    public static final int ACTIVE = 1;
    public static final int INACTIVE = 0;
}
