/*
 * Builds and shows the main window: a Settings tab holding the lessons and words panels side by
 * side, a Test tab, a menu bar and a toolbar, all built on the one Test instance passed in. The
 * tab pane sits in a static field so other classes can reach it; Menu re-enables the Settings tab
 * through it when a test ends.
 */
package mtv.gui;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.TitledBorder;

import mtv.core.Test;

/**
 * 
 * Main swing interface
 * 
 */
@SuppressWarnings("serial")
public class Interface extends JFrame {

    private JPanel settings;
    private Test test;
    private WordsView wordsView;
    private LessonsView lessonsView;
    private TestView testView;
    private ToolBar toolBar;
    private Menu menu;
    /**
     * Static so other classes can reach it without a reference to this frame; Menu.update
     * re-enables its tab at index 0 when the test is finished.
     */
    static JTabbedPane tabbedPane;

    /**
     * Default constructor
     * 
     * @param t
     *            The Test instance
     */
    public Interface(Test t) {
	super("MTV - Minimum TOEIC Vocabulary");
	test = t;

	lessonsView = new LessonsView(test);
	wordsView = new WordsView(test);
	testView = new TestView(test);
	toolBar = new ToolBar(test);
	menu = new Menu(test);
	settings = new JPanel(new GridLayout(1, 2));

	settings.setBorder(new TitledBorder("TOEIC Vocabulary"));
	settings.add(lessonsView);
	settings.add(wordsView);

	// Insertion order fixes the indices: Settings is 0 and Test is 1, and Menu relies on index 0
	// being Settings.
	tabbedPane = new JTabbedPane();
	tabbedPane.add("Settings", settings);
	tabbedPane.add("Test", testView);

	setJMenuBar(menu);
	getContentPane().add(tabbedPane);
	getContentPane().add(toolBar, BorderLayout.PAGE_START);
	setSize(680, 550);
	setLocationRelativeTo(getParent());
	setResizable(false);
	setDefaultCloseOperation(EXIT_ON_CLOSE);
	// Called last, so the window first appears with all of its parts already added.
	setVisible(true);
    }
}
