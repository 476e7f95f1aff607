/*
 * Holds the texts of the JavaScript-upgrade question as static strings that NLS.initializeMessages
 * fills by field name from the JsUIMessages properties bundle when the class loads.
 */
package org.eclipse.wst.jsdt.web.ui.internal;

import org.eclipse.osgi.util.NLS;

public class JsUIMessages extends NLS {
	private static final String BUNDLE_NAME = "org.eclipse.wst.jsdt.web.ui.internal.JsUIMessages";//$NON-NLS-1$

	public static String JavaScriptProjectUtil_JS_upgrade_title;

	public static String JavaScriptProjectUtil_JS_upgrade_prompt;

	public static String JavaScriptProjectUtil_remember_JS_setting_label;
	static {
		NLS.initializeMessages(BUNDLE_NAME, JsUIMessages.class);
	}

	private JsUIMessages() {
	}
}
