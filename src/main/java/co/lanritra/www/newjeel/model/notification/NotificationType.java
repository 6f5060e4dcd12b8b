/*
 * Lists the notification kinds, each with a fixed number. getStringValue and fromString convert in
 * both directions, so a type can be stored as text and read back.
 */
package co.lanritra.www.newjeel.model.notification;

public enum NotificationType {
    ABSENCE_RECORD (1),
    AGENDA_RECORD (2),
    ANNOUNCEMENT_RECORD (3),
    BEHAVIOR_RECORD (4);



    /**
     * Key under which a type is stored, paired with getStringValue.
     */
    public static final String TYPE = "notificationType";

    private int value;

    NotificationType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public String getStringValue() {
        return String.valueOf(value);
    }

    /**
     * Only "1" to "4" map to a type; any other text throws IllegalArgumentException, and a null
     * argument throws NullPointerException from the string switch.
     */
    public static NotificationType fromString(String type) {
        switch (type) {
            case "1":
                return ABSENCE_RECORD;
            case "2":
                return AGENDA_RECORD;
            case "3":
                return ANNOUNCEMENT_RECORD;
            case "4":
                return BEHAVIOR_RECORD;
            default:
                throw new IllegalArgumentException("Unknown type!");

        }
    }

}
