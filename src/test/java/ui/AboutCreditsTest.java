/*
 * Opens FrmAbout and checks its version label against Constants.VERSION. It then clicks the
 * credits button and, for each library name chosen in the FrmCredits list, checks that the licence
 * text starts with that name and " (". Both windows are disposed on the event thread at the end.
 */
package ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static ui.TestSupport.field;
import static ui.TestSupport.onEdt;
import static ui.TestSupport.showing;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import translation.Translator;

class AboutCreditsTest
{
	@Test
	void aboutOpensCreditsWhichShowEachLicence() throws Exception
	{
		TestSupport.emptyHome();
		// The Translator is built after the home is emptied, so its database is created fresh.
		FrmAbout frmAbout = new FrmAbout("en-gb", new Translator());
		SwingUtilities.invokeLater(() -> frmAbout.setVisible(true));
		showing(FrmAbout.class);
		assertEquals(Constants.VERSION, ((JLabel) field(frmAbout, "lblVersion")).getText());
		
		JButton credits = field(frmAbout, "btnCredits");
		SwingUtilities.invokeLater(credits::doClick);
		FrmCredits frmCredits = showing(FrmCredits.class);
		JComboBox<String> software = field(frmCredits, "cbSoftware");
		JTextArea licence = field(frmCredits, "txtAreaLicence");
		
		// Each name must be an item of cbSoftware; if it is not, the licence text does not change
		// and the check fails.
		for (String name : new String[]{"jsoup", "sqlite-jdbc", "JavaMail"})
		{
			onEdt(() -> software.setSelectedItem(name));
			assertTrue(licence.getText().startsWith(name + " ("), licence.getText());
		}
		
		onEdt(frmCredits::dispose);
		onEdt(frmAbout::dispose);
	}
}
