/*
 * Shows a yes/no style message dialog whose text is rendered as an SWT Link instead of a plain
 * label, with an optional checkbox under it. The caller sets the checkbox label before opening,
 * reads the button index from open(), and then reads the checkbox state through getToggleState()
 * after the dialog has closed.
 */
package org.eclipse.wst.jsdt.web.ui.internal;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.accessibility.AccessibleAdapter;
import org.eclipse.swt.accessibility.AccessibleEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

public class LinkDialog extends MessageDialog
{
	/**
	 * Runnable that opens the help resource named at construction in the workbench help system.
	 */
	public static final class HelpRunnable implements Runnable
	{
		private final String helpTopic;

		public HelpRunnable(String theHelpTopic)
		{
			this.helpTopic = theHelpTopic;
		}


		@Override
		public void run()
        {
			PlatformUI.getWorkbench().getHelpSystem().displayHelpResource(helpTopic);
        }
	}
	private Link messageLink;
	/**
	 * A null label means no checkbox is created, and a label set after the dialog area is built
	 * has no effect.
	 */
	private String checkboxLabel;
	private boolean checkboxState;
	private Button checkbox;
	
	// constructor for Question dialogs and other dialogs without help topics
	public LinkDialog(Shell parentShell, String dialogTitle,
			Image dialogTitleImage, String dialogMessage, int dialogImageType,
			String[] dialogButtonLabels, int defaultIndex)
	{
		super(parentShell, dialogTitle, dialogTitleImage, dialogMessage, dialogImageType, dialogButtonLabels, defaultIndex);
	}

	public void setCheckboxLabel(String theCheckboxLabel)
	{
		checkboxLabel = theCheckboxLabel;
	}
	
	 public boolean getToggleState() {
		return checkboxState;
	}

	/**
	 * Rebuilds the message area so that the message becomes a Link, which can show anchor markup,
	 * with the image on the left and the checkbox below.
	 */
	@Override
	protected Control createMessageArea(Composite composite)
	{
		Image image = getImage();
		if (image != null)
		{
			imageLabel = new Label(composite, SWT.NONE);
			// Matching the image background to the label's keeps transparent image pixels from
			// showing a different colour.
			image.setBackground(imageLabel.getBackground());
			imageLabel.setImage(image);
			addAccessibleListeners(imageLabel, image);
			GridDataFactory.fillDefaults().align(SWT.CENTER, SWT.BEGINNING)
					.applyTo(imageLabel);
		}
		
		if (message != null) {
			this.messageLink = new Link(composite, getMessageLabelStyle());
			messageLink.setText(message);
			// GridData(SWT.FILL, SWT.BEGINNING, true, false)
			// A width hint of 300 dialog units keeps the link text from stretching the dialog and
			// makes it wrap instead.
			GridDataFactory.fillDefaults().align(SWT.FILL, SWT.BEGINNING).grab(true, false)
					.hint(convertHorizontalDLUsToPixels(IDialogConstants.MINIMUM_MESSAGE_AREA_WIDTH), SWT.DEFAULT)
					.applyTo(messageLink);
		}
		
		if (checkboxLabel != null) {
			this.checkbox = new Button(composite,SWT.CHECK);
			checkbox.setText(checkboxLabel);
			// A horizontal span of 2 lets the checkbox run under both the image column and the
			// message column.
			GridDataFactory.generate(checkbox, new Point(2,1));
		}
		
		return composite;
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.jface.dialogs.Dialog#close()
	 */
	@Override
	public boolean close() {
		 // The state is copied here because the checkbox widget is disposed by super.close(), so
		 // getToggleState() can still be read afterwards. It is false when no checkbox was
		 // created.
		 checkboxState = checkbox==null?false:checkbox.getSelection();
		return super.close();
	}
	
	private void addAccessibleListeners(Label imageLabel, final Image image) {
        imageLabel.getAccessible().addAccessibleListener
            ( new AccessibleAdapter() {
					@Override
					public void getName(AccessibleEvent e) {
						String message = getAccessibleMessageFor(image);
						if (message == null) {
							return;
						}
						e.result = message;
					}
				}
            );
    }

    /**
     * Returns the localized JFace name for the four standard dialog images. It returns null for
     * any other image, and getName then leaves the accessible name unchanged.
     */
    final String getAccessibleMessageFor(Image image) {
        if (image.equals(getErrorImage())) {
            return JFaceResources.getString("error") ; //$NON-NLS-1$
        }
        if (image.equals(getWarningImage())) {
            return JFaceResources.getString("warning") ; //$NON-NLS-1$
        }
        if (image.equals(getInfoImage())) {
            return JFaceResources.getString("info") ; //$NON-NLS-1$
        }
        if (image.equals(getQuestionImage())) {
            return JFaceResources.getString("question") ; //$NON-NLS-1$
        }
        return null;
    }
}
