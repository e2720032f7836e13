/*
 * Builds the menu bar: File opens and saves the vocabulary list and exits, Test starts or stops a
 * test and clears the output, and Help shows usage and about dialogs. Every item is a static
 * field, so the static testRunning can lock the menus during a test. The menus are unlocked again
 * only by update, when the observed Test reports it is finished. Clear Output works directly on
 * TestView's static output pane and insertion offset.
 */
package mtv.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import mtv.core.LoadException;
import mtv.core.Test;

/**
 * Menu bar
 */
@SuppressWarnings("serial")
public class Menu extends JMenuBar implements Observer {

    /**
     * Default constructor
     * 
     * @param t
     *            The Test instance
     */
    public Menu(Test t) {
	test = t;

	file = new JMenu("File");
	load = new JMenuItem("Open File...");
	save = new JMenuItem("Save As...");
	exit = new JMenuItem("Exit MTV");

	testMenu = new JMenu("Test");
	takeTest = new JMenuItem("Take the Test");
	stopTest = new JMenuItem("Stop the Test");
	clearOutput = new JMenuItem("Clear Output");

	help = new JMenu("Help");
	howToUse = new JMenuItem("How to Use");
	about = new JMenuItem("About MTV...");

	// Stop stays disabled until testRunning enables it; update disables it again once the test is
	// finished.
	stopTest.setEnabled(false);

	// Cancelling the chooser does nothing; a LoadException from Test.load becomes an error dialog
	// pointing the user to How to Use.
	load.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent ev) {
		JFileChooser fc = new JFileChooser();
		if (fc.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
		    File file = fc.getSelectedFile();
		    try {
			test.load(file.getPath());

		    } catch (LoadException e) {
			JOptionPane.showMessageDialog(getParent(),
				"Please read \"How to Use\" in Help menu.",
				"Incorrect File Format", JOptionPane.ERROR_MESSAGE);
		    }
		}

	    }

	});

	// An IOException from Test.save is shown with its own message, and nothing else changes.
	save.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent ev) {
		JFileChooser fc = new JFileChooser();
		if (fc.showSaveDialog(getParent()) == JFileChooser.APPROVE_OPTION) {
		    File file = fc.getSelectedFile();
		    try {
			test.save(file.getPath());
		    } catch (IOException e) {
			JOptionPane.showMessageDialog(getParent(), e.getMessage(),
				"File Not Saved", JOptionPane.ERROR_MESSAGE);
		    }
		}
	    }
	});

	// Hands off to ToolBar.testRunning and then locks this menu's items through the static
	// testRunning.
	takeTest.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent ev) {
		ToolBar.testRunning();
		Menu.testRunning();
	    }

	});

	// Only tells ToolBar; this menu's items are unlocked later, by update, once Test reports it is
	// finished.
	stopTest.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent ev) {
		ToolBar.testFinished();
	    }

	});

	clearOutput.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent ev) {
		// The text and TestView.pos must be reset together. pos is the offset for the next
		// insertion, and a stale offset past the end of the emptied document makes insertString
		// throw BadLocationException, which TestView drops, so nothing more would be shown.
		TestView.output.setText("");
		TestView.pos = 0;
	    }
	});

	exit.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent ev) {
		System.exit(0);
	    }
	});

	howToUse.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent ev) {
		JOptionPane
			.showMessageDialog(
				getParent(),
				"First, use default vocabulary list mtv.txt (which is loaded automatically if the jar and the mtv.txt files\n"
					+ "are situated in the same directory, otherwise load vocabulary list with the load file button).\n"
					+ "Then, select your preferred settings on the settings panel and take the test by pressing the play button.\n"
					+ "Enter your answers in the input area and press the enter key to submit.\n"
					+ "You can stop the test at any time by pressing the stop button.\n\n"
					+ "From the settings panel you can modify words or lessons names from the tables and then save your\n"
					+ "modified vocabulary list to a file.\n\n"
					+ "In order to load vocabulary list from .txt files, remember that files must have that format:\n\n"
					+ "Lesson1Name\n"
					+ "englishWord1=frenchWord1\n"
					+ "englishWord2=frenchWord2\n\n"
					+ "Lesson2Name\n"
					+ "englishWord1=frenchWord1\n"
					+ "englishWord2=frenchWord2\n"
					+ "englishWord3=frenchWord3\n\n and so on. Exactly like that, no spaces between words and equal sign.\n\n\n Have fun.",
				"How To Use", JOptionPane.INFORMATION_MESSAGE);
	    }

	});

	about.addActionListener(new ActionListener() {

	    public void actionPerformed(ActionEvent ev) {

		JOptionPane.showMessageDialog(getParent(),
			"\n MTV - Minimum Toeic Vocabulary \n"
				+ " version 0.3 (11/2008)\n"
				+ " Sam Doe", "about MTV...",
			JOptionPane.INFORMATION_MESSAGE);

	    }

	});

	// Shortcuts are Alt+E to exit, Alt+X to take the test, Alt+S to stop it and Alt+C to clear the
	// output; the menus get the mnemonics F, T and H.
	exit.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E,
		InputEvent.ALT_MASK));
	takeTest.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X,
		InputEvent.ALT_MASK));
	stopTest.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S,
		InputEvent.ALT_MASK));
	clearOutput.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C,
		InputEvent.ALT_MASK));

	file.add(load);
	file.add(save);
	file.addSeparator();
	file.add(exit);
	file.setMnemonic(KeyEvent.VK_F);

	testMenu.add(takeTest);
	testMenu.add(stopTest);
	testMenu.addSeparator();
	testMenu.add(clearOutput);
	testMenu.setMnemonic(KeyEvent.VK_T);

	help.add(howToUse);
	help.addSeparator();
	help.add(about);
	help.setMnemonic(KeyEvent.VK_H);

	this.add(file);
	this.add(testMenu);
	this.add(help);

	test.addObserver(this);
    }

    /**
     * Disables the menu items that must not be used while a test is running
     */
    public static void testRunning() {
	save.setEnabled(false);
	load.setEnabled(false);
	help.setEnabled(false);
	takeTest.setEnabled(false);
	clearOutput.setEnabled(false);
	stopTest.setEnabled(true);
    }

    /**
     * Does nothing unless Test reports it is finished. It then unlocks the items that testRunning
     * disabled and re-enables the Settings tab at index 0 of Interface.tabbedPane.
     */
    public void update(Observable o, Object obj) {
	Runnable theGUIUpdate = new Runnable() {
	    public void run() {
		if (test.isFinished()) {
		    load.setEnabled(true);
		    save.setEnabled(true);
		    takeTest.setEnabled(true);
		    help.setEnabled(true);
		    clearOutput.setEnabled(true);
		    stopTest.setEnabled(false);
		    Interface.tabbedPane.setEnabledAt(0, true);
		}
	    }
	};

	// Test may notify from any thread, so the Swing changes are applied at once only on the event
	// thread and queued otherwise.
	if (SwingUtilities.isEventDispatchThread())
	    theGUIUpdate.run();
	else
	    SwingUtilities.invokeLater(theGUIUpdate);
    }

    /**
     * Static so the static testRunning can reach the items; a second Menu would overwrite these
     * with its own items.
     */
    private static JMenu file, testMenu, help;
    private static JMenuItem load, save, exit, takeTest, stopTest,
	    clearOutput, howToUse, about;
    private Test test;
}
