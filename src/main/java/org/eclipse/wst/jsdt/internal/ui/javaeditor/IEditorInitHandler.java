package org.eclipse.wst.jsdt.internal.ui.javaeditor;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.ui.IEditorSite;

/**
 * Called by the editor when it opens an input.
 */
public interface IEditorInitHandler {
	void initialize(IEditorSite site, IAdaptable input);
}
