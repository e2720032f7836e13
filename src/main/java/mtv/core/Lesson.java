/*
 * Holds a named lesson as two parallel word lists, English at index 0 and French at index 1, where
 * entry i of one list translates entry i of the other. addWord and removeWord change both lists at
 * once so the pairs stay aligned. compare checks a typed answer leniently against one entry. The
 * copy constructor shares the source's lists, so removing words through either object changes
 * both.
 */
package mtv.core;

import java.util.ArrayList;
import java.util.Iterator;

public class Lesson{
	
	public final static int LANG_COUNT = 2;
	public final static int ENG = 0;
	public final static int FR = 1;
	
	//Attributes
	private String name;
	/**
	 * Contains engWords and frWords themselves, so getters that read through words see the same
	 * lists as the fields.
	 */
	private ArrayList<ArrayList<String>> words;
	private ArrayList<String> engWords;
	private ArrayList<String> frWords;
	private boolean checked;
	
	//Constructor
	public Lesson(String name){
		
		this.name = name;
		
		this.words = new ArrayList<ArrayList<String>>(Lesson.LANG_COUNT);
		this.engWords = new ArrayList<String>();
		this.frWords = new ArrayList<String>();
		
		this.words.add(this.engWords);
		this.words.add(this.frWords);
		
		this.checked = true;
	}
	
	
	/**
	 * The name is copied, but the word lists are shared rather than duplicated.
	 */
	public Lesson(Lesson lesson){
		
		this.name = lesson.name;
		
		this.words = lesson.words;
		this.engWords = lesson.engWords;
		this.frWords = lesson.frWords;
		
		this.checked = lesson.checked;
	}
	
	//Getters
	
	public String getName(){
		return this.name;
	}
	
	public ArrayList<ArrayList<String>> getWords(){
		return this.words;
	}
	
	public ArrayList<String> getEngWords(){
		return this.getWords().get(ENG);
	}
	
	public ArrayList<String> getFrWords(){
		return this.getWords().get(FR);
	}
	
	public int getLength(){
		return getEngWords().size();
	}
	
	public String getWord(int lang, int i){
		
		return lang == ENG ? this.getEngWords().get(i) : this.getFrWords().get(i);
	}
	
	public boolean isChecked(){
		return this.checked;
	}
	
	//Check for corresponding words in both languages
	public boolean compare(int lang, int i, String word){
		
		// An absent, newline-only or empty answer never matches.
		if(word == null || word.equals("\n") || word.equals(""))
			return false;
		
		//simply checking if word is equal to correct word
		String correctWord = this.getWord(lang, i).toLowerCase();
		String answer = word.toLowerCase();
		boolean correctFirst = false;
		boolean correctLast = false;
		// For a comma list such as "grand, gros", "grand" matches the untrimmed first part and
		// "gros" matches the trimmed last part; a middle entry does not match.
		boolean correctBeforeBracket = false;
		
		//if correct word is a list of different french words associated with only one english word
		if(correctWord.contains(",")){
			//if user gave the first one
			correctFirst = correctWord.substring(0, correctWord.indexOf(',')).equals(answer);
			//if user gave the last one
			correctLast = correctWord.substring(correctWord.lastIndexOf(',') +1 , correctWord.length()).trim().equals(answer);
		}
		
		// For "manger (qqch)", the answer "manger" matches the trimmed text before the bracket.
		if(correctWord.contains("(") && correctWord.contains(")")){
			
			correctBeforeBracket = correctWord.substring(0, correctWord.indexOf('(')).trim().equals(answer);
		}
		
		
		// Both sides are lowercased, and hyphens become spaces on both, so "Week-end" matches
		// "week end".
		return correctWord.equals(answer) || correctWord.trim().equals(answer.trim()) || (correctWord.replace('-', ' ')).equals(answer.replace('-',  ' ')) || correctFirst || correctLast || correctBeforeBracket;
	}
	
	//Check if lesson still has words
	public boolean isEmpty(){
		return this.getEngWords().isEmpty();
	}
	
	//Return an index below lesson length
	public int getRandomIndex(){
		// Math.random is below 1, so the result runs from 0 to length minus 1; an empty lesson
		// yields 0.
		return (int) (Math.random() * this.getLength());
	}
	
	@Override
	public String toString(){
		
		String str = "";
		
		Iterator<String> it = getEngWords().iterator();
		Iterator<String> it2 = getFrWords().iterator();

		// Stops at the shorter list if the lengths differ.
		while(it.hasNext() && it2.hasNext())
			str += it.next() + Test.wordSeparator + it2.next() +"\n";
		
		return str;
	}
	
	//Setters
	
	public void setName(String name){
		this.name = name;
	}
	
	/**
	 * The engWords and frWords fields keep their old lists, but the getters read through words.
	 */
	public void setWords(ArrayList<ArrayList<String>> words){
		this.words = words;
	}
	
	public void setEngWords(ArrayList<String> words){
		this.engWords = words;
		this.getWords().set(ENG, this.getEngWords());
	}
	
	public void setFrWords(ArrayList<String> words){
		this.frWords = words;
		this.getWords().set(FR, this.getFrWords());
	}
	
	public void setWord(int lang, int i, String word){
		
		if(lang == Lesson.ENG)
			this.getEngWords().set(i, word);
		else
			this.getFrWords().set(i, word);
	}
	
	public void addWord(String english, String french){
		this.getEngWords().add(english);
		this.getFrWords().add(french);
	}
	
	/**
	 * Removes the same index from both lists, so later pairs shift down by one and stay aligned.
	 */
	public void removeWord(int index){
		this.getEngWords().remove(index);
		this.getFrWords().remove(index);
	}
	
	public void check(boolean check){
		this.checked = check;
	}
	
}
