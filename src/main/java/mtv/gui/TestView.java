/*
 * Test tab with counters, a read-only styled output pane and an input field. Each Enter runs one
 * round on Test: submit the input, print it green or red, print any correction in quotes, ask the
 * next question and print its lesson and prompt, then clear Test's output, input and lesson. Text
 * is always appended to the shared static sDoc at the static offset pos, which Menu resets when
 * clearing. As an observer, the panel refreshes the two counters.
 */
package mtv.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.text.BadLocationException;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;

import mtv.core.Test;

/**
 * 
 * The main part of this view shows the output coming from the core and the user input can be typed directly in the input text field
 * 
 */
@SuppressWarnings("serial")
public class TestView extends JPanel implements Observer {

    private Test test;
    private JScrollPane scrollPane;
    private JPanel top, middle, bottom;
    private String outputString, inputString;
    private JLabel remaining, wordsCount, errors, reasking;

    /**
     * Static so Menu can empty the pane directly.
     */
    static JTextPane output;
    static JTextField input;

    /**
     * Each styleN derives from the one before and inherits anything not overridden. style1 is
     * plain Verdana 12, style2 bold italic blue, style3 bold italic green for a right answer,
     * style4 bold italic red for a wrong one, and style5 gray, neither bold nor italic, for the
     * error message.
     */
    public static Style defaut, style1, style2, style3, style4, style5;
    public static StyledDocument sDoc;
    /**
     * Offset of the next insertion in sDoc. Every insertion adds its length here, so pos stays at
     * the end of the document.
     */
    public static int pos;

    /**
     * Default constructor
     * 
     * @param t
     *            The Test instance
     */
    public TestView(Test t) {
	super(new BorderLayout());

	test = t;
	output = new JTextPane();

	defaut = output.getStyle(StyleContext.DEFAULT_STYLE);
	style1 = output.addStyle("style1", defaut);
	style2 = output.addStyle("style2", style1);
	style3 = output.addStyle("style3", style2);
	style4 = output.addStyle("style4", style3);
	style5 = output.addStyle("style5", style4);

	StyleConstants.setFontFamily(defaut, "Verdana");
	StyleConstants.setBold(defaut, true);
	StyleConstants.setBold(style1, false);
	StyleConstants.setBold(style2, true);
	StyleConstants.setItalic(style2, true);

	StyleConstants.setBold(style5, false);

	StyleConstants.setForeground(style2, Color.BLUE);
	StyleConstants.setForeground(style3, Color.GREEN);
	StyleConstants.setForeground(style4, Color.RED);
	StyleConstants.setItalic(style5, false);
	StyleConstants.setForeground(style5, Color.GRAY);
	StyleConstants.setFontSize(defaut, 12);
	sDoc = output.getStyledDocument();

	input = new JTextField(58);
	input.setText("");

	inputString = "";

	top = new JPanel(new GridLayout(1, 3));
	top.setBorder(new TitledBorder("Infos"));

	// Remaining words are checked words minus words asked; for example, 40 checked and 12 asked
	// shows 28.
	remaining = new JLabel(" Words remaining : "
		+ (test.getCheckedWordsCount() - test.getAsked()),
		SwingConstants.CENTER);
	errors = new JLabel("Errors : " + test.getErrors(), SwingConstants.CENTER);

	top.add(remaining);
	top.add(errors);

	output.setEditable(false);
	input.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent ev) {

		// Enter is ignored, and the field kept, when no word is checked or the test is finished.
		if (test.getCheckedWordsCount() > 0 && !test.isFinished()) {
		    try {
			String inputString = input.getText();

			// setInput must come before answer, because answer decides getEval and the output read
			// below.
			test.setInput(inputString);
			test.answer();
			if (test.getEval())
			    sDoc.insertString(pos, inputString, style3);
			else
			    sDoc.insertString(pos, inputString, style4);
			pos += inputString.length();

			String outputString = test.getOutput();
			// Any output other than a lone newline, while the test still runs, is printed as
			// errorMsg in gray followed by the output in quotes; a lone newline is printed
			// unframed.
			if (!outputString.equals("\n") && !test.isFinished()) {
			    sDoc.insertString(pos, Test.errorMsg, style5);
			    pos += Test.errorMsg.length();

			    sDoc.insertString(pos, "\"", defaut);
			    pos++;
			}

			sDoc.insertString(pos, outputString, style2);
			pos += outputString.length();

			if (!outputString.equals("\n") && !test.isFinished()) {
			    sDoc.insertString(pos, "\"\n", defaut);
			    pos += 2;
			}

			test.question();

			// A non-null lesson means question produced a next prompt; the lesson name goes on a
			// new line, hence the +1.
			if (test.getLesson() != null) {
			    sDoc.insertString(pos, "\n" + test.getLesson(),
				    defaut);
			    pos += test.getLesson().length() + 1;

			    outputString = test.getOutput() + "\n";

			    // The prompt must contain a quoted word. For output Q "abc" plus the added
			    // newline, debut is Q " up to the first quote, center is abc, printed blue, and
			    // fin runs from the last quote to the end.
			    String debut = outputString.substring(0, outputString
				    .indexOf('"') + 1);
			    String center = outputString
				    .substring(outputString.indexOf('"') + 1,
					    outputString.lastIndexOf('"'));
			    String fin = outputString.substring(outputString
				    .lastIndexOf('"'), outputString.length());

			    sDoc.insertString(pos, debut, style1);
			    pos += debut.length();
			    sDoc.insertString(pos, center, style2);
			    pos += center.length();
			    sDoc.insertString(pos, fin, style1);
			    pos += fin.length();

			    // Moving the caret to the end scrolls the pane to the newest line.
			    output.setCaretPosition(output.getDocument()
				    .getLength());
			    input.setText("");
			    remaining.setText(" Words remaining : "
				    + (test.getCheckedWordsCount() - test
					    .getAsked()));
			    errors.setText("Errors : " + test.getErrors());

			}

			// Cleared so that a lesson left from this round cannot be seen in the next round's
			// null check.
			test.setOutput(null);
			test.setInput(null);
			test.setLesson(null);

		    } catch (BadLocationException e) {
		    }
		    // Runs even when an insertion failed, so each submitted answer is cleared from the
		    // field.
		    input.setText("");
		}

	    }
	});
	scrollPane = new JScrollPane(output);
	scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
	scrollPane.setPreferredSize(new Dimension(640, 302));
	scrollPane.setMinimumSize(new Dimension(640, 342));
	middle = new JPanel();
	middle.setBorder(new TitledBorder("Output"));

	middle.add(scrollPane);

	bottom = new JPanel();
	bottom.setBorder(new TitledBorder("Input"));
	bottom.add(input);

	add(top, BorderLayout.NORTH);
	add(middle, BorderLayout.CENTER);
	add(bottom, BorderLayout.SOUTH);

	input.setFocusable(true);

	test.addObserver(this);
    }

    /**
     * Updates the test view when notification from the test instance
     */
    public void update(Observable o, Object obj) {
	// Refreshes the two counters on every notification; labels the round itself has not touched,
	// such as after a reload, also pick up the new counts.
	remaining.setText(" Words remaining : "
		+ (test.getCheckedWordsCount() - test.getAsked()));
	errors.setText("Errors : " + test.getErrors());
    }

}
