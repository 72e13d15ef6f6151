/*
 * Builds a modal dialog that credits three third-party libraries. An Overview tab lists clickable
 * links with their sources, and a Licences tab shows licence text read from classpath resources.
 * The constructor stores the language code and translator before building the components, because
 * the title, tab names, most labels and the button text are translated with them. Clicking a link
 * label opens its address in the system browser when the desktop supports browsing. Choosing an
 * entry in the software combo box reloads the text area from the matching resource, and JavaMail's
 * licence is loaded during construction because it is the first entry. Read failures show a
 * translated error dialog and are written to the file log.
 */
package ui;

import logger.FileLogger;

import translation.Translator;

/**
 * This class shows the third party software credit.
 * 
 */

public class FrmCredits extends javax.swing.JDialog {
    // Variables declaration - do not modify                     
    private javax.swing.JButton btnClose;
    /**
     * Holds the software names whose exact spelling must match the case labels in
     * onCbSoftwareSelected, or a choice falls through to the JavaMail licence.
     */
    private javax.swing.JComboBox cbSoftware;
    /**
     * Read-only area whose whole document is replaced each time a licence file is read into it.
     */
    private javax.swing.JTextArea txtAreaLicence;
    private javax.swing.JLabel lblJavaMailLnk;
    private javax.swing.JLabel lblJavaMailSrcLbl;
    private javax.swing.JLabel lblJsoupLnk;
    private javax.swing.JLabel lblJsoupSrcLbl;
    private javax.swing.JLabel lblMainDescLbl;
    private javax.swing.JLabel lblSeeLicTbLbl;
    private javax.swing.JLabel lblSoftwareLbl;
    private javax.swing.JLabel lblSqliteJdbcLnk;
    private javax.swing.JLabel lblSqliteJdbcSrcLbl;
    private javax.swing.JPanel tbLicences;
    private javax.swing.JPanel tbOverview;
    private javax.swing.JTabbedPane tbPnlMain;
    private javax.swing.JScrollPane txtLicenceVP;

    /**
     * Language code passed with every translation request so each caption comes back in the same
     * language.
     */
    java.lang.String m_langCode;

    /**
     * Translator used by initComponents and the error paths; it must be set before initComponents
     * runs.
     */
    Translator m_tr;

    private static final long serialVersionUID = 1L;

    /**
     * Creates a new modal credits form
     *
     * @param languageCode the language code use in translation
     * @param transl the translator object to use in translation
     */
    public FrmCredits(java.lang.String languageCode, Translator transl) {
        super();
        // Both fields are assigned before initComponents because that method calls m_tr.tr with
        // m_langCode for the title and captions, and would fail on a null translator.
        m_langCode = languageCode;
        m_tr = transl;
        initComponents();
    }

    // <editor-fold defaultstate="collapsed"
    //  desc="Generated Code">                         
    private void initComponents() {
        // All components are created up front so that the later layout code and listeners can
        // refer to any of them regardless of the order in which they are configured.
        tbPnlMain = new javax.swing.JTabbedPane();
        tbOverview = new javax.swing.JPanel();
        lblMainDescLbl = new javax.swing.JLabel();
        lblSeeLicTbLbl = new javax.swing.JLabel();
        lblJsoupLnk = new javax.swing.JLabel();
        lblJavaMailLnk = new javax.swing.JLabel();
        lblSqliteJdbcLnk = new javax.swing.JLabel();
        lblSqliteJdbcSrcLbl = new javax.swing.JLabel();
        lblJsoupSrcLbl = new javax.swing.JLabel();
        lblJavaMailSrcLbl = new javax.swing.JLabel();
        tbLicences = new javax.swing.JPanel();
        lblSoftwareLbl = new javax.swing.JLabel();
        cbSoftware = new javax.swing.JComboBox<>();
        txtLicenceVP = new javax.swing.JScrollPane();
        txtAreaLicence = new javax.swing.JTextArea();
        btnClose = new javax.swing.JButton();

        // Closing the window frees it rather than hiding it, the same effect as the Close button.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(m_tr.tr("Credits", m_langCode));
        setName("FrmCredits"); // NOI18N
        setResizable(false);

        // Modal, so the owner window stays blocked until this dialog is closed.
        this.setModal(true);
        // This maximum size is used below only to work out the centred position; the dialog's real
        // size comes from pack at the end.
        this.setMaximumSize(new java.awt.Dimension(566, 313));
        // Worked example for a 1920 by 1080 screen: the screen midpoint is (960, 540) and the
        // dialog midpoint is (566 / 2, 313 / 2) = (283, 156) with integer division, so the
        // top-left corner is placed at (677, 384).
        java.awt.Dimension dim = java.awt.Toolkit.getDefaultToolkit().getScreenSize();

        // Divide screen size by 2 to get the mid point
        int screenXMid = dim.width / 2;
        int screenYMid = dim.height / 2;

        // Divide maximum window size by 2 to get the mid point
        // of the main window
        int appXMid = getMaximumSize().width / 2;
        int appYMid = getMaximumSize().height / 2;

        // Centre the main window
        setLocation(screenXMid - appXMid, screenYMid - appYMid);

        tbPnlMain.setName("tbOverview");

        lblMainDescLbl.setText(
                m_tr.tr("This application uses third party software from the"
                + " following sources:", m_langCode));
        lblMainDescLbl.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        lblSeeLicTbLbl.setText(m_tr.tr("See the Licences tab to view the"
                + " licence for each third party software.", m_langCode));
        // Blue text with a hand cursor makes the label look and act like a hyperlink; the tooltip
        // shows the address it opens.
        lblJsoupLnk.setForeground(new java.awt.Color(0, 51, 255));
        lblJsoupLnk.setText("jsoup");
        lblJsoupLnk.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        lblJsoupLnk.setName("lblJsoupLnk"); // NOI18N
        lblJsoupLnk.setToolTipText("http://jsoup.org/");
        // Only mouseClicked does any work; the other MouseListener methods are required by the
        // interface and stay empty.
        lblJsoupLnk.addMouseListener(new java.awt.event.MouseListener() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                // Desktop is looked up on each click, and stays null when the platform has no
                // desktop support, so the click then does nothing.
                java.awt.Desktop desktop = java.awt.Desktop.isDesktopSupported() ? java.awt.Desktop.getDesktop() : null;
                final String jsoupUrl = "http://jsoup.org/";
                // Browsing is attempted only if the BROWSE action is available; otherwise the
                // click is silently ignored.
                if (desktop != null && desktop.isSupported(java.awt.Desktop.Action.BROWSE)) {
                    try {
                        desktop.browse(new java.net.URL(jsoupUrl).toURI());
                    } catch (Exception e) {
                        // A malformed address or a browser launch failure is printed to standard
                        // error and the dialog stays open.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void mousePressed(java.awt.event.MouseEvent e) {
            }

            @Override
            public void mouseReleased(java.awt.event.MouseEvent e) {
            }

            @Override
            public void mouseEntered(java.awt.event.MouseEvent e) {
            }

            @Override
            public void mouseExited(java.awt.event.MouseEvent e) {
            }
        });

        lblJavaMailLnk.setForeground(new java.awt.Color(0, 51, 255));
        lblJavaMailLnk.setText("JavaMail");
        lblJavaMailLnk.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        lblJavaMailLnk.setToolTipText("https://java.net/projects/javamail/pages/Home");
        // Same link pattern as the jsoup label, opening the JavaMail address shown in the tooltip.
        lblJavaMailLnk.addMouseListener(new java.awt.event.MouseListener() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                java.awt.Desktop desktop = java.awt.Desktop.isDesktopSupported() ? java.awt.Desktop.getDesktop() : null;
                final String jMailUrl = "https://java.net/projects/javamail/pages/Home";
                if (desktop != null && desktop.isSupported(java.awt.Desktop.Action.BROWSE)) {
                    try {
                        desktop.browse(new java.net.URL(jMailUrl).toURI());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void mousePressed(java.awt.event.MouseEvent e) {
            }

            @Override
            public void mouseReleased(java.awt.event.MouseEvent e) {
            }

            @Override
            public void mouseEntered(java.awt.event.MouseEvent e) {
            }

            @Override
            public void mouseExited(java.awt.event.MouseEvent e) {
            }
        });

        lblSqliteJdbcLnk.setForeground(new java.awt.Color(0, 51, 255));
        lblSqliteJdbcLnk.setText("sqlite-jdbc");
        lblSqliteJdbcLnk.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        lblSqliteJdbcLnk.setToolTipText("https://bitbucket.org/xerial/sqlite-jdbc");
        // Same link pattern again, opening the sqlite-jdbc address shown in the tooltip.
        lblSqliteJdbcLnk.addMouseListener(new java.awt.event.MouseListener() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                java.awt.Desktop desktop = java.awt.Desktop.isDesktopSupported() ? java.awt.Desktop.getDesktop() : null;
                final String sqliteUrl = "https://bitbucket.org/xerial/sqlite-jdbc";
                if (desktop != null && desktop.isSupported(java.awt.Desktop.Action.BROWSE)) {
                    try {
                        desktop.browse(new java.net.URL(sqliteUrl).toURI());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void mousePressed(java.awt.event.MouseEvent e) {
            }

            @Override
            public void mouseReleased(java.awt.event.MouseEvent e) {
            }

            @Override
            public void mouseEntered(java.awt.event.MouseEvent e) {
            }

            @Override
            public void mouseExited(java.awt.event.MouseEvent e) {
            }
        });

        // Source captions sit beside each link; the jsoup and JavaMail project names are passed
        // through the translator, while this one is fixed text.
        lblSqliteJdbcSrcLbl.setText("- Alex R. Miller");
        // The translated project name fills the %s slot, so a translator controls only the name
        // and not the surrounding dash and parenthesis.
        lblJsoupSrcLbl.setText(String.format("- %s (Sam Porter)", m_tr.tr(
                "jsoup project", m_langCode)));
        lblJavaMailSrcLbl.setText(String.format("- %s", m_tr.tr(
                "JavaMail project", m_langCode)));

        // Horizontally the overview has two columns, link labels on the left and source captions
        // on the right, separated by an unrelated-component gap, with the description and hint
        // labels spanning above and below.
        javax.swing.GroupLayout tbOverviewLayout = new javax.swing.GroupLayout(tbOverview);
        tbOverview.setLayout(tbOverviewLayout);
        tbOverviewLayout.setHorizontalGroup(
                tbOverviewLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(tbOverviewLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(tbOverviewLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(lblMainDescLbl)
                                .addComponent(lblSeeLicTbLbl)
                                .addGroup(tbOverviewLayout.createSequentialGroup()
                                        .addGroup(tbOverviewLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                .addComponent(lblSqliteJdbcLnk)
                                                .addComponent(lblJsoupLnk)
                                                .addComponent(lblJavaMailLnk))
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addGroup(tbOverviewLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                .addComponent(lblJavaMailSrcLbl)
                                                .addComponent(lblJsoupSrcLbl)
                                                .addComponent(lblSqliteJdbcSrcLbl))))
                        .addContainerGap(39, Short.MAX_VALUE))
        );
        // Vertically each link is baseline-aligned with its source caption and the rows are 18
        // pixels apart; the stretchable gap of at least 54 pixels pushes the Licences hint toward
        // the bottom of the tab.
        tbOverviewLayout.setVerticalGroup(
                tbOverviewLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(tbOverviewLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(lblMainDescLbl, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGap(18, 18, 18)
                        .addGroup(tbOverviewLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(lblJavaMailLnk)
                                .addComponent(lblJavaMailSrcLbl))
                        .addGap(18, 18, 18)
                        .addGroup(tbOverviewLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(lblJsoupLnk)
                                .addComponent(lblJsoupSrcLbl))
                        .addGap(18, 18, 18)
                        .addGroup(tbOverviewLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(lblSqliteJdbcLnk)
                                .addComponent(lblSqliteJdbcSrcLbl))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 54, Short.MAX_VALUE)
                        .addComponent(lblSeeLicTbLbl)
                        .addContainerGap())
        );

        // The Overview tab is added first, so it is the tab shown when the dialog opens.
        tbPnlMain.addTab(m_tr.tr("Overview", m_langCode), tbOverview);

        // The %1$s slot takes the translated word, and the colon is appended after it whatever the
        // language.
        lblSoftwareLbl.setText(String.format("%1$s:", m_tr.tr("Software",
                m_langCode)));

        // JavaMail is the first item, so it is selected initially, which matches the licence
        // preloaded further down.
        cbSoftware.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{
                        "JavaMail", "jsoup", "sqlite-jdbc"}));
        // The listener is registered after the model is set, so the initial licence is not loaded
        // through it but read directly below.
        cbSoftware.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onCbSoftwareSelected();
            }
        });

        // The vertical scroll bar is always shown so the layout does not shift between short and
        // long licence texts.
        txtLicenceVP.setVerticalScrollBarPolicy(
                javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

        txtAreaLicence.setEditable(false);
        txtAreaLicence.setColumns(20);
        txtAreaLicence.setRows(5);
        txtLicenceVP.setViewportView(txtAreaLicence);

        // Get the stream that holds the file:
        final ClassLoader ldr = Thread.currentThread().getContextClassLoader();
        // The initial text is JavaMail's licence, matching the combo box's first item; the
        // resource is looked up through the thread's context class loader.
        java.io.InputStream in = ldr.getResourceAsStream(
                "3rdPartyLicences/javamail-licence.txt");
        java.io.BufferedReader reader = new java.io.BufferedReader(
                new java.io.InputStreamReader(in));

        // JTextComponent.read replaces the area's document with the reader's content and records
        // "licence" as the stream description; both streams are closed afterwards.
        try {
            // Try to read the file
            txtAreaLicence.read(reader, "licence");
            reader.close();

            in.close();
        } catch (java.io.IOException e) {
            // On a read error the user sees a translated message, while the detail goes to the
            // file log and standard error.
            ErrorMsgBox errMsg = new ErrorMsgBox();
            errMsg.showError(m_tr.tr("An error occurred when trying to read the\n"
                    + "licence file. Please check the log\n"
                    + "for more information.", m_langCode), m_tr.tr("Error",
                            m_langCode));

            FileLogger.logToFile("An error occurred when trying to read "
                    + "the licence file: " + e.getLocalizedMessage());
            e.printStackTrace();
        }

        javax.swing.GroupLayout tbLicencesLayout = new javax.swing.GroupLayout(tbLicences);
        tbLicences.setLayout(tbLicencesLayout);
        // Horizontally the scroll pane spans the tab width; the combo box is fixed at 142 pixels
        // and a gap of 0 to 173 pixels absorbs any extra width after it.
        tbLicencesLayout.setHorizontalGroup(
                tbLicencesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(tbLicencesLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(tbLicencesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(txtLicenceVP)
                                .addGroup(tbLicencesLayout.createSequentialGroup()
                                        .addComponent(lblSoftwareLbl)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(cbSoftware, javax.swing.GroupLayout.PREFERRED_SIZE, 142, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGap(0, 173, Short.MAX_VALUE)))
                        .addContainerGap())
        );
        // Vertically the label and combo box share a baseline, and the scroll pane prefers 179
        // pixels in height but can grow to fill the tab.
        tbLicencesLayout.setVerticalGroup(
                tbLicencesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(tbLicencesLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(tbLicencesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(lblSoftwareLbl)
                                .addComponent(cbSoftware, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(txtLicenceVP, javax.swing.GroupLayout.DEFAULT_SIZE, 179, Short.MAX_VALUE)
                        .addContainerGap())
        );

        // The Licences tab is added second, after Overview.
        tbPnlMain.addTab(m_tr.tr("Licences", m_langCode), tbLicences);

        btnClose.setText(m_tr.tr("Close", m_langCode));
        // Clicking Close delegates to onBtnCloseClick, which disposes of the dialog.
        btnClose.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onBtnCloseClick();
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The tab pane spans the full width, and the leading container gap that can grow without
        // limit pushes the Close button to the right edge.
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(tbPnlMain)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(btnClose)
                        .addContainerGap())
        );
        // The tab pane is fixed at 260 pixels in height, with the Close button placed directly
        // beneath it.
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addComponent(tbPnlMain, javax.swing.GroupLayout.PREFERRED_SIZE, 260, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnClose)
                        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Assistive technologies read the tab pane under this fixed, untranslated name.
        tbPnlMain.getAccessibleContext().setAccessibleName("Third Party");

        // pack sizes the dialog from the preferred sizes of the layouts above; the position set
        // earlier is kept.
        pack();
    }// </editor-fold>                        

    /**
     * This action method is responsible for the actions to be performed when
     * btnClose is clicked
     *
     */
    private void onBtnCloseClick() {
        // Releases the dialog's native resources, matching the DISPOSE_ON_CLOSE setting used for
        // the window's close box.
        dispose();
    }

    /**
     * This event method is responsible for the actions to be performed when an
     * item is selected in cbSoftware
     *
     */
    private void onCbSoftwareSelected() {
        // The stream that holds the file:
        final ClassLoader ldr = Thread.currentThread().getContextClassLoader();
        java.io.InputStream in;
        java.io.BufferedReader reader;

        // Now choose the correct licence
        switch ((java.lang.String) cbSoftware.getSelectedItem()) {
            case "JavaMail":
                in = ldr.getResourceAsStream("3rdPartyLicences/javamail-licence.txt");
                reader = new java.io.BufferedReader(
                        new java.io.InputStreamReader(in));
                break;
            case "jsoup":
                in = ldr.getResourceAsStream("3rdPartyLicences/jsoup-licence.txt");
                reader = new java.io.BufferedReader(
                        new java.io.InputStreamReader(in));
                break;
            case "sqlite-jdbc":
                in = ldr.getResourceAsStream("3rdPartyLicences/sqlite-jdbc-licence.txt");
                reader = new java.io.BufferedReader(
                        new java.io.InputStreamReader(in));
                break;
            // Any other value falls back to the JavaMail licence, the same text that is shown when
            // the dialog opens.
            default:
                // Use JavaMail's licence
                in = ldr.getResourceAsStream("3rdPartyLicences/javamail-licence.txt");
                reader = new java.io.BufferedReader(
                        new java.io.InputStreamReader(in));
                break;
        }

        // The area is cleared and then refilled from the chosen resource, and both streams are
        // closed once reading succeeds.
        try {
            // Try to read the file
            txtAreaLicence.setText("");
            txtAreaLicence.read(reader, "licence");
            reader.close();

            in.close();
        } catch (java.io.IOException e) {
            ErrorMsgBox errMsg = new ErrorMsgBox();
            // The translated message carries %1$s twice and both are replaced with a newline, so
            // "the%1$slicence" becomes "the", a line break, then "licence"; translators keep the
            // placeholders rather than literal line breaks.
            errMsg.showError(String.format(m_tr.tr("An error occurred when trying to read the%1$slicence file. Please check the log%1$sfor more information.",
                    m_langCode),
                    "\n"),
                    m_tr.tr("Error", m_langCode));

            // The logged line ends with the exception's localized message, which follows the fixed
            // English prefix.
            FileLogger.logToFile(String.format("An error occurred when trying to read "
                    + "the licence file: %1$s", e.getLocalizedMessage()));
            e.printStackTrace();
        }
    }
}
