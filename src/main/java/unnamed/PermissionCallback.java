package unnamed;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.modules.permissions.PermissionsModule;

public final class PermissionCallback implements Callback {
  public final Promise promise;
  
  public final PermissionsModule permissionsModule;
  
  public final String permission;
  
  public PermissionCallback(Promise paramPromise, PermissionsModule paramPermissionsModule, String paramString) {
    this.promise = paramPromise;
    this.permissionsModule = paramPermissionsModule;
    this.permission = paramString;
  }
  
  /**
   * Arguments are [grantResults, PermissionHost]. Only the first result is examined, and 0 means
   * granted.
   */
  @Override
  public final void invoke(Object... paramVarArgs) {
    paramVarArgs.getClass();
    Object object = paramVarArgs[0];
    object.getClass();
    int[] grantResults = (int[]) object;
    // An empty results array counts as a denial. The host in slot 1 is read only on this path.
    if (grantResults.length == 0 || grantResults[0] != 0) {
      Object object1 = paramVarArgs[1];
      object1.getClass();
      // When a rationale should still be shown, the result is DENIED. Otherwise the user has
      // blocked further prompts, and the result is NEVER_ASK_AGAIN.
      if (((PermissionHost) object1).shouldShowRequestPermissionRationale(this.permission)) {
        this.promise.resolve(this.permissionsModule.DENIED);
        return;
      } 
      this.promise.resolve(this.permissionsModule.NEVER_ASK_AGAIN);
      return;
    } 
    this.promise.resolve(this.permissionsModule.GRANTED);
  }
}
