/*
 * Stand-in for the PermissionsDispatcher library's PermissionRequest (its served builds need AndroidX):
 * a pending permission request that the rationale step goes on with or drops.
 */
package permissions.dispatcher;

public interface PermissionRequest {

	void proceed();

	void cancel();
}
