package org.eclipse.wst.jsdt.internal.ui;

import java.util.HashSet;
import java.util.Set;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * The JavaScript UI plug-in. The host creates its one instance when it loads the plug-in.
 */
public class JavaScriptPlugin extends AbstractUIPlugin {
	/** Names of the projects whose JavaScript upgrade was declined in this session. */
	public static final Set<String> JSCAPS_IGNORED_PROJECTS = new HashSet<String>();

	private static JavaScriptPlugin plugin;

	public JavaScriptPlugin() {
		plugin = this;
	}

	public static JavaScriptPlugin getDefault() {
		return plugin;
	}

	/**
	 * Writes the exception's status and stack trace to standard error.
	 */
	public static void log(CoreException e) {
		System.err.println(e.getStatus());
		e.printStackTrace();
	}
}
