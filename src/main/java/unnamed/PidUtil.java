package unnamed;

public class PidUtil {
    /**
     * The pid in its old form; pids handed out by the plug-ins here already have it.
     */
    public static String toOldPid(String pid) {
        return pid;
    }
}
