/*
 * Shows a modal error dialog, owned by this frame, with the given message and title.
 */
package ui;

class ErrorMsgBox extends javax.swing.JFrame {
	private static final long serialVersionUID = 757367656749612524L;

	void showError(String msg, String title) {
		javax.swing.JOptionPane.showMessageDialog(this, msg, title, javax.swing.JOptionPane.ERROR_MESSAGE);
	}
}
