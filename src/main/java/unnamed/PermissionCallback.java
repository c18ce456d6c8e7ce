/*
 * Settles a React Native promise with the outcome of one permission request. invoke reads the
 * grant results from args[0] and looks only at the first entry. Android's granted code 0 resolves
 * GRANTED. An empty array or any other code counts as a refusal, and only then is the host in
 * args[1] asked whether a rationale should be shown: yes resolves DENIED, no resolves
 * NEVER_ASK_AGAIN.
 */
package unnamed;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.modules.permissions.PermissionsModule;

public final class PermissionCallback implements Callback {
  public final Promise promise;
  
  public final PermissionsModule permissionsModule;
  
  public final String permission;
  
  public PermissionCallback(Promise promise, PermissionsModule permissionsModule, String permission) {
    this.promise = promise;
    this.permissionsModule = permissionsModule;
    this.permission = permission;
  }
  
  @Override
  public final void invoke(Object... args) {
    args.getClass();
    Object results = args[0];
    results.getClass();
    int[] grantResults = (int[]) results;
    if (grantResults.length == 0 || grantResults[0] != 0) {
      Object host = args[1];
      host.getClass();
      if (((PermissionHost) host).shouldShowRequestPermissionRationale(this.permission)) {
        this.promise.resolve(this.permissionsModule.DENIED);
        return;
      } 
      this.promise.resolve(this.permissionsModule.NEVER_ASK_AGAIN);
      return;
    } 
    this.promise.resolve(this.permissionsModule.GRANTED);
  }
}
