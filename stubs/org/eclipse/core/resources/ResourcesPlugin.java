/* Stands in for the IDE that loads this plug-in (see README): only what the plug-in and its example call. */
package org.eclipse.core.resources;

public final class ResourcesPlugin {
	private static Workspace workspace;

	private ResourcesPlugin() {
	}

	/** The host hands over its workspace when it starts. */
	public static void setWorkspace(Workspace theWorkspace) {
		workspace = theWorkspace;
	}

	public static IWorkspace getWorkspace() {
		return workspace;
	}
}
