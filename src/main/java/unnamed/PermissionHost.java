package unnamed;

/** The host asked whether a permission prompt should be explained first (Activity has this method). */
public interface PermissionHost {
    boolean shouldShowRequestPermissionRationale(String permission);
}
