package org.eclipse.wst.jsdt.web.ui.internal;

import java.util.ArrayList;
import java.util.Arrays;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRunnable;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorSite;
import org.eclipse.wst.jsdt.internal.ui.JavaScriptPlugin;
import org.eclipse.wst.jsdt.internal.ui.javaeditor.IEditorInitHandler;
import org.eclipse.wst.jsdt.web.core.internal.project.JsNatureInstaller;

/**
 * Editor init handler that offers to add the JSDT JavaScript nature to the project of the file
 * being opened, unless the project is already JavaScript enabled or the user has declined.
 */
public class JsNatureEditorInitHandler implements IEditorInitHandler {
    private static final String JSDT_JS_NATURE = "org.eclipse.wst.jsdt.core.jsNature"; //$NON-NLS-1$

	public static final String PREF_ASK_PROJECT_UPGRADE = "myeclipse.projectupgrade.prompt2"; //$NON-NLS-1$
    private static Boolean genuitecJSNature;
    /**
     * Runs the nature change as a workspace operation, so the resource change notifications from
     * the description updates are batched into one.
     */
    private static final class ProjectUpdateWorkspaceRunnable implements IWorkspaceRunnable {
        private final IResource file;

        private ProjectUpdateWorkspaceRunnable(IResource file) {
            this.file = file;
        }
        
        @Override
		public void run(IProgressMonitor theMonitor) throws CoreException {
            addJavaScriptCaps(file.getProject());
        }
    }
    
    private static final class DelayedProjectUpdater extends ControlAdapter implements Runnable {
        private final Shell shell;
        private final IAdaptable adaptable;

        private DelayedProjectUpdater(Shell shell, IAdaptable adaptable) {
            this.shell = shell;
            this.adaptable = adaptable;
        }

        /**
         * Fires on the first move of a shell that was not yet visible. The listener removes itself
         * so the prompt is attempted only once per editor. asyncExec lets the dialog open after
         * the current event has been handled.
         */
        @Override
		public void controlMoved(ControlEvent e) {
            shell.removeControlListener(this);
            e.display.asyncExec(this);
        }

        @Override
		public void run() {
            upgradeProjectIfNeeded(shell, adaptable);
        }
    }
    
    /**
     * Declined projects come from two places: the JavaScriptPlugin list and the "/" separated
     * names in the preference written by storeProject.
     */
    private static boolean ignoringProject(String name) {
		if ( JavaScriptPlugin.JSCAPS_IGNORED_PROJECTS.contains(name) )
			return true;
		
		IPreferenceStore preferenceStore = JavaScriptPlugin.getDefault().getPreferenceStore();
		String projects = preferenceStore.getString(PREF_ASK_PROJECT_UPGRADE);
		String[] split = projects.split("/");
		// binarySearch needs a sorted array; on unsorted input its result is undefined.
		Arrays.sort(split);
		if ( Arrays.binarySearch(split, name) >= 0 )
			return true;
		
		return false;
	}
    
	/* (non-Javadoc)
	 * @see org.eclipse.wst.jsdt.internal.ui.javaeditor.IEditorInitHandler#initialize(org.eclipse.ui.IEditorSite, org.eclipse.core.runtime.IAdaptable)
	 */
	@Override
	public void initialize(IEditorSite site, IAdaptable adaptable) {
		upgradeProjectIfNeeded(site.getShell(), adaptable);
	}
	/**
     * Adds the JavaScript capabilities to the project.
     * 
     * @param theProject The project to update.
     */
    public static void addJavaScriptCaps(IProject theProject) throws CoreException {
        // Both checks in isJavaScriptProject must pass, so the nature may already be present when
        // this runs. The contains check keeps the id from being added twice.
        if (!isJavaScriptProject(theProject)) {
        	try {
        		IProjectDescription description = theProject.getDescription();
        		String[] natureIds = description.getNatureIds();
        		ArrayList<String> ids = new ArrayList<String>(Arrays.asList(natureIds));
        		if(!ids.contains(JSDT_JS_NATURE))
        			ids.add(JSDT_JS_NATURE);

				description.setNatureIds(ids.toArray(new String[ids.size()]));
				theProject.setDescription(description, new NullProgressMonitor());

        		// The installer runs only after the new nature ids have been written to the
        		// project.
        		new JsNatureInstaller().installNature(theProject,new NullProgressMonitor());
        		description = theProject.getDescription();
        		natureIds = description.getNatureIds();
			} catch (CoreException e) {
				// A CoreException reaches callers as it is, so upgradeProjectIfNeeded logs it.
				throw e;
			}
        }
    }

    /**
     * Test if this is a JavaScript enabled project, i.e. it contains a JavaScript nature and the superType property
     * is configured.
     * 
     * @param theProject The project to test.
     * @return <code>true</code> if the project is JavaScript enabled.
     */
    public static boolean isJavaScriptProject(IProject theProject) {
        // A project counts as JavaScript enabled only with both the nature and the superType
        // settings file. A CoreException from hasNature is treated as "not enabled".
        try {
			if (theProject.hasNature(JSDT_JS_NATURE) && hasJSDTWebNature(theProject)) {
                return true;
            }
        } catch (CoreException e) {
        }
        return false;
    }

    /**
     * Creates a question dialog with specified text.
     * 
     * @param theShell A shell.
     * @param theCheckboxText A text for the checkbox or <code>null</code> if no checkbox is
     *            required.
     * @return A question dialog with specified text.
     */
    public static LinkDialog createQuestionDialog(Shell theShell, String theCheckboxText) {
        // Button 0 is Yes and is also the default, so pressing Enter answers Yes.
        LinkDialog dialog = new LinkDialog(theShell, 
        		JsUIMessages.JavaScriptProjectUtil_JS_upgrade_title,
                null, JsUIMessages.JavaScriptProjectUtil_JS_upgrade_prompt, MessageDialog.QUESTION, new String[] { IDialogConstants.YES_LABEL,
                		IDialogConstants.NO_LABEL }, 0);
        if (theCheckboxText != null) {
            dialog.setCheckboxLabel(theCheckboxText);
        }
        return dialog;
    }

    /**
     * Prompt the user for upgrading the project into a JavaScript project.
     * 
     * @param theProject The project to upgrade.
     * @param theShell The parent shell.
     * @return Flag indication to upgrade the project.
     */
    private static boolean shouldUpgrade(IProject theProject, Shell theShell) {
    	if ( ignoringProject(theProject.getName()) )
    		return false;
    	
        LinkDialog dialog = createQuestionDialog(theShell,JsUIMessages.JavaScriptProjectUtil_remember_JS_setting_label);
        // Any result other than 0, including closing the dialog without a button, counts as No.
        if (dialog.open() == 0) {
            return true;
        }
        // With the remember box checked, the name goes into the preference store. Otherwise it is
        // added only to JavaScriptPlugin.JSCAPS_IGNORED_PROJECTS.
        if (dialog.getToggleState()) {
        	storeProject(theProject.getName());
        }
        else {
        	JavaScriptPlugin.JSCAPS_IGNORED_PROJECTS.add(theProject.getName());
        }
        return false;
    }
    
    /**
     * Appends "/" plus the name to the stored value, e.g. "/p1" becomes "/p1/p2". Names are never
     * removed here.
     */
    private static void storeProject(String theName) {
    	IPreferenceStore preferenceStore = JavaScriptPlugin.getDefault().getPreferenceStore();
		String val = preferenceStore.getString(PREF_ASK_PROJECT_UPGRADE) + "/" + theName;
		preferenceStore.setValue(PREF_ASK_PROJECT_UPGRADE,val);
    }

    /**
     * Prompt the user if the project of the given file should be upgraded to a JavaScript project.
     * If the shell is not yet visible, the prompt is delayed until the shell has been moved.
     */
    public static void upgradeProjectIfNeeded(Shell theShell, IAdaptable theAdaptable) {
        if (theShell == null || theAdaptable == null) {
            return;
        }
        // The prompt is deferred until the shell is moved, through DelayedProjectUpdater.
        if (!theShell.isVisible()) {
           theShell.addControlListener(new DelayedProjectUpdater(theShell, theAdaptable));
           return;
        }
        IResource file = theAdaptable.getAdapter(IResource.class);
        // Only plain files are handled. Folders, projects and inputs that do not adapt to
        // IResource are ignored.
        if (file == null || file.getType() != IResource.FILE) {
            return;
        }
        IProject project = file.getProject();
        // Short-circuit order means the dialog is shown only for projects that are not already
        // JavaScript enabled.
        if (isJavaScriptProject(project) || !shouldUpgrade(project, theShell))
        {
            return;
        }
        try {
            ResourcesPlugin.getWorkspace().run(new ProjectUpdateWorkspaceRunnable(file), new NullProgressMonitor());
        } catch (CoreException exception) {
            // The failure is logged, not thrown, so editor initialization carries on.
            JavaScriptPlugin.log(exception);
        }
        return;
    }

	/**
     * Checks if a JSDT project has the JSDT Web nature, i.e. the superType settings file exists.
     *
     * @param project The project to test.
     * @return true if a JSDT project has the  nature
     */
    private static boolean hasJSDTWebNature(IProject project){
	    	 IPath fullPath = new Path( ".settings");
	         fullPath = fullPath.append("org.eclipse.wst.jsdt.ui.superType.name");
	         return project.getFile(fullPath).exists();
    }
}
