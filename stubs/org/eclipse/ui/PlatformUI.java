/* Stands in for the IDE that loads this plug-in (see README): only what the plug-in and its example call. */
package org.eclipse.ui;

import org.eclipse.ui.help.IWorkbenchHelpSystem;

public final class PlatformUI {
	/** The help window is not rebuilt: the topic is printed. */
	private static final IWorkbenchHelpSystem HELP_SYSTEM = href -> System.out.println("help: " + href); //$NON-NLS-1$

	private PlatformUI() {
	}

	public static IWorkbench getWorkbench() {
		return () -> HELP_SYSTEM;
	}
}
