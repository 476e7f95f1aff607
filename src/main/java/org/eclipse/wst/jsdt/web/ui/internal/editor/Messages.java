/*
 * Holds localized strings for the editor handlers. The static block fills each public static
 * String field from the bundle entry whose key matches the field name.
 */
package org.eclipse.wst.jsdt.web.ui.internal.editor;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "org.eclipse.wst.jsdt.web.ui.internal.editor.messages";//$NON-NLS-1$

	public static String AddBlockCommentHandler_0;

	public static String RemoveBlockCommentHandler_0;

	public static String RemoveBlockCommentHandler_1;
	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
