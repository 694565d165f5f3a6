/*
 * Timing and strength constants for the mod. The intervals and durations are tick counts, and the
 * trailing comments assume 20 ticks per second, so 100 ticks is 5 seconds.
 */
package alrono.hostagerun.library;

public class DefaultValues {
    /**
     * 180000 ticks / 20 = 9000 seconds = 150 minutes, which is the 2.5 hours that the default
     * start announcement prints.
     */
    public static final int runTime = 180000; //2.5 hours

    public static final int hostageGlow_Duration = 100; //5 seconds

    public static final int leashInterval = 10; //0.5 seconds

    public static final int trackerInterval = 1200; //1 minute

    public static final int hostageMove_Interval = 5; //0.25 seconds
    public static final double hostageMove_Strength = 0.5;


    public static final int hostagePickpocket_Duration = 100; //5 seconds
    public static final int hostagePickPocket_SoundTime = 60; //3 seconds
    public static final int hostagePickpocket_Interval = 3600; //3 minutes

    public static final int leashedDuration_SpeedTime = 6000; //5 minutes
    public static final int leashedDuration_StrengthTime = 12000; //10 minutes
    public static final int leashedDuration_ResistanceTime = 24000; //20 minutes
    public static final int leashedDuration_InventoryTime = 36000; //30 minutes
}
