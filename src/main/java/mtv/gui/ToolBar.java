package mtv.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Observable;
import java.util.Observer;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;

import mtv.core.LoadException;
import mtv.core.Test;

/**
 * Toolbar for loading, saving, running and stopping a vocabulary test. The Test and the buttons
 * are static so that the static testRunning() and testFinished() methods can reach them; each new
 * instance replaces them.
 */
public class ToolBar extends JToolBar implements Observer {
	private static Test test;
	private static JButton bload, bsave, brun, bstop, brefresh, bquit;
	private ImageIcon load, save, run, stop, refresh, quit;

	private final URL urlload = getClass().getResource("icons/load.png");
	private final URL urlsave = getClass().getResource("icons/save.png");
	private final URL urlrun = getClass().getResource("icons/run.png");
	private final URL urlstop = getClass().getResource("icons/stop.png");
	private final URL urlrefresh = getClass().getResource("icons/refresh.png");
	private final URL urlquit = getClass().getResource("icons/quit.png");

	public ToolBar(Test t) {
		super();
		// Overwrites the shared static Test, so the last ToolBar built decides which Test the
		// static methods act on.
		ToolBar.test = t;

		setFloatable(false);
		// getResource returns null when an icon file is absent; the icon then stays null and the
		// button is built without an image.
		if (urlload != null) {
			load = new ImageIcon(urlload);
		}
		if (urlsave != null) {
			save = new ImageIcon(urlsave);
		}
		if (urlrun != null) {
			run = new ImageIcon(urlrun);
		}
		if (urlstop != null) {
			stop = new ImageIcon(urlstop);
		}
		if (urlrefresh != null) {
			refresh = new ImageIcon(urlrefresh);
		}
		if (urlquit != null) {
			quit = new ImageIcon(urlquit);
		}
		// creates the toolbar buttons
		bload = new JButton(load);
		bload.setToolTipText("Load file containing vocabulary");

		bsave = new JButton(save);
		bsave.setToolTipText("Save current vocabulary to .txt file");

		brun = new JButton(run);
		brun.setToolTipText("Take the test");

		bstop = new JButton(stop);
		bstop.setToolTipText("Stop the test");
		// Stop only becomes usable once testRunning() has started a test.
		bstop.setEnabled(false);

		brefresh = new JButton(refresh);
		brefresh.setToolTipText("Clear the output field");

		bquit = new JButton(quit);
		bquit.setToolTipText("Exit");

		// inner class for the Button "load" to open the FileChooser

		bload.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				final JFileChooser fc = new JFileChooser();
				if (fc.showOpenDialog(ToolBar.this.getParent()) == JFileChooser.APPROVE_OPTION) {
					File file = fc.getSelectedFile();
					try {
						// Only LoadException is turned into an error dialog here.
						test.load(file.getPath());
					} catch (LoadException eee) {
						JOptionPane
								.showMessageDialog(
										ToolBar.this.getParent(),
										"Incorrect file format. Please read \"How to Use\" in Help menu.",
										"Incorrect File Format", JOptionPane.ERROR_MESSAGE);
					}
				}
			}
		});

		// inner class for the Button "save" to open the FileChooser

		bsave.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				final JFileChooser fc = new JFileChooser();
				if (fc.showSaveDialog(ToolBar.this.getParent()) == JFileChooser.APPROVE_OPTION) {
					File file = fc.getSelectedFile();
					try {
						test.save(file.getPath());
					} catch (IOException eee) {
						JOptionPane.showMessageDialog(ToolBar.this.getParent(), eee.getMessage(),
								"File Not Saved", JOptionPane.ERROR_MESSAGE);
					}
				}
			}
		});

		// inner class for the Button "run" to run the test

		brun.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// A test is started only if at least one word is checked.
				if (test.getCheckedWordsCount() > 0) {
					Menu.testRunning();
					testRunning();
				} else { // no lessons selected
					JOptionPane.showMessageDialog(ToolBar.this.getParent(), "No lessons selected.", "Error",
							JOptionPane.ERROR_MESSAGE);
				}
			}
		});

		// inner class for the Button "stop" to stop the test

		bstop.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				testFinished();
			}
		});

		// inner class for the Button "refresh" to refresh the output window

		brefresh.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				TestView.output.setText("");
				// pos is the insert offset into the document; it must go back to 0 with the text,
				// or later inserts would start past the end.
				TestView.pos = 0;
			}
		});

		// inner class for the Button "quit" to exit the programm

		bquit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				System.exit(0);
			}
		});

		add(bload);
		add(bsave);
		add(brun);
		add(bstop);
		add(brefresh);
		add(bquit);

		test.addObserver(this);
	}

	// function to run the test

	public static void testRunning() {
		try {
			// set test view visible

			Interface.tabbedPane.setEnabledAt(0, false);
			Interface.tabbedPane.setSelectedIndex(1);

			// start setup

			test.setFinished(false);

			test.copy();

			test.question();
			TestView.sDoc.insertString(TestView.pos, test.getLesson(), TestView.defaut);
			// Each insert advances pos by the inserted length, so the next piece is appended after
			// it.
			TestView.pos = TestView.pos + test.getLesson().length();

			// the quoted part of the question gets its own style
			String outputString = test.getOutput() + "\n";
			// Splits the question around its first and last double quote, e.g. `Translate "chat"`
			// gives debut `Translate "`, center `chat`, fin `"` plus newline. Both quotes stay in
			// the default style.
			String debut = outputString.substring(0, outputString.indexOf('"') + 1);
			String center = outputString.substring(outputString.indexOf('"') + 1, outputString.lastIndexOf('"'));
			String fin = outputString.substring(outputString.lastIndexOf('"'), outputString.length());

			TestView.sDoc.insertString(TestView.pos, debut, TestView.style1);
			TestView.pos = TestView.pos + debut.length();

			TestView.sDoc.insertString(TestView.pos, center, TestView.style2);
			TestView.pos = TestView.pos + center.length();

			TestView.sDoc.insertString(TestView.pos, fin, TestView.style1);
			TestView.pos = TestView.pos + fin.length();

			// Cleared as TestView does after each question, so if the first answer ends the test,
			// TestView's getLesson() check does not print this question again.
			test.setLesson(null);

			test.setMaxScore(0);

			// disable all buttons on the toolbar except "stop"

			bload.setEnabled(false);
			bsave.setEnabled(false);
			brun.setEnabled(false);
			brefresh.setEnabled(false);
			// While a test runs, stop and quit are the only enabled buttons.
			bstop.setEnabled(true);

			// set the focus for the textfield Input

			TestView.input.requestFocus();
		} catch (BadLocationException be) {
			/* Just do nothing */
		}
	}

	// function to finish the test and setting up of the buttons again

	public static void testFinished() {

		// The buttons are not re-enabled here; update() does that on the next Test notification
		// that finds isFinished() true.
		test.setFinished(true);

		// set test view visible

		Interface.tabbedPane.setEnabledAt(0, true);

		test.end();
		try {
			TestView.sDoc.insertString(TestView.pos, test.getOutput(), TestView.defaut);
			TestView.pos = TestView.pos + test.getOutput().length();
		} catch (BadLocationException e) {
		}
	}

	/**
	 * Test notifications may come from any thread, so the Swing changes are always run on the
	 * event dispatch thread.
	 */
	public void update(Observable o, Object arg) {
		Runnable doUpdateLaf = new Runnable() { // Update GUI
			public void run() {

				if (test.isFinished()) {

					bload.setEnabled(true);
					bsave.setEnabled(true);
					brun.setEnabled(true);
					brefresh.setEnabled(true);
					bstop.setEnabled(false);
					Interface.tabbedPane.setEnabledAt(0, true);
				}
			}
		};
		if (SwingUtilities.isEventDispatchThread()) {
			doUpdateLaf.run();
		} else {
			SwingUtilities.invokeLater(doUpdateLaf);
		}
	}
}
