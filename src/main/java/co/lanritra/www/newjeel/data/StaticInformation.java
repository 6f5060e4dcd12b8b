/*
 * Process-wide static string slots, one per data section, each null until some other code assigns
 * it; being static, a value lasts only as long as the app process.
 */
package co.lanritra.www.newjeel.data;

public class StaticInformation
{
    public static String ABSENCES_RESPONSE = null;
    public static String AGENDA_RESPONSE = null;
    public static String BEHAVIOR_RESPONSE = null;
    public static String CERTIFICATE_RESPONSE = null;
    public static String TIME_TABLE_RESPONSE = null;
    public static String ANNOUNCEMENT_RESPONSE = null;
    public static String IMAGES_RESPONSE = null;
    public static String EXAMS_RESPONSE = null;
}
