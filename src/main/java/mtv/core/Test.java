package mtv.core;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Observable;

public class Test extends Observable {
	
	//Attributes
	public final static char wordSeparator = '=';
	public final static String lessonSeparator = "";
	public final static String errorMsg = " --- WRONG : The correct answer is ";
	
	private ArrayList<Lesson> lessons;
	private ArrayList<Lesson> lessonsChecked;
	private ArrayList<Lesson> lessonsCheckedCopy;
	
	private int score;
	private int maxScore;
	private int wordsCount;
	private int checkedWordsCount;
	
	//infos loading at beginning
	private int randomWordIndex = 0;
	private int randomLessonIndex = 0;
	private Lesson randomLesson;
	private int lang = Lesson.ENG;
	private boolean finished;
	private boolean eval;
	private boolean reasking;
	
	//score
	private int asked;
	private int errors;
	private String input;
	private String output;
	private String lesson;
	
	//Constructor
	public Test(Lesson... lessons){
		
		this.lessons = new ArrayList<Lesson>();
		this.lessonsChecked = new ArrayList<Lesson>();
		this.lessonsCheckedCopy = new ArrayList<Lesson>();
			
		for(Lesson lesson : lessons){
			
			this.addLesson(lesson);
			wordsCount += lesson.getLength();
			
			// Here maxScore sums every lesson, checked or not.
			this.setMaxScore(this.getMaxScore() + lesson.getLength()); 
			
			if(lesson.isChecked()){
				
				this.addLessonChecked(lesson);
				checkedWordsCount += lesson.getLength();
			}
		}
		
		this.errors = 0;
		this.asked = 0;
		this.lang = Lesson.ENG;
		this.setScore(0);
		this.eval = false;
		this.finished = true;
		this.reasking = true;
		this.lesson = "";
		this.output = "";
		this.input = "";
	}
	
	//Constructor loading lessons from a file
	public Test(String file){
		
		this.lessons = new ArrayList<Lesson>();
		this.lessonsChecked = new ArrayList<Lesson>();
		this.lessonsCheckedCopy = new ArrayList<Lesson>();
		
		this.setScore(0);
		this.lesson = "";
		this.output = "";
		this.input = "";
		this.eval = false;
		this.finished = true;
		this.reasking = true;
		
		this.errors = 0;
		this.asked = 0;
		this.lang = Lesson.ENG;
		
		try {
			
			this.load(file);
			
		} catch (LoadException e) {
			 // A file with no words leaves the test with no lessons.
			 e.getMessage();
		}
		
	}
	
	//Getters
	public ArrayList<Lesson> getLessons(){
		return this.lessons;
	}
	
	public ArrayList<Lesson> getLessonsChecked(){
		return this.lessonsChecked;
	}
	
	public ArrayList<Lesson> getLessonsCheckedCopy(){
		return this.lessonsCheckedCopy;
	}
	
	public int getLength(){
		return lessons.size();
	}
	
	public int getCheckedLength(){
		return this.lessonsChecked.size();
	}
	
	public int getWordsCount(){
		return wordsCount;
	}
	
	public int getCheckedWordsCount(){
		return checkedWordsCount;
	}
	
	public Lesson getLesson(int i){
		return lessons.get(i);
	}
	
	public Lesson getLessonChecked(int i){
		return lessonsChecked.get(i);
	}
	
	public boolean allChecked(){
		
		// An empty lesson list counts as all checked.
		boolean all = true;
		
		for(Lesson lesson : this.getLessons())
			all = all && lesson.isChecked();
		
		return all;
	}
	
	public boolean getReasking(){
		return this.reasking;
	}
	
	public int getAsked(){
		return this.asked;
	}
	
	public int getErrors(){
		return this.errors;
	}
	
	public int getScore(){
		return score;
	}
	
	public int getLang(){
		return this.lang;
	}
	
	public boolean isFinished(){
		return finished;
	}
	
	public int getMaxScore(){
		return this.maxScore;
	}
	
	public String getInput(){
		return this.input;
	}
	
	public String getOutput(){
		return this.output;
	}
	
	public boolean getEval(){
		return this.eval;
	}
	
	public String getLesson(){
		return this.lesson;
	}
	
	//Setters
	public void setScore(int value){
		
		this.score = value;
		setChanged();
		notifyObservers();
	}
	
	public void setMaxScore(){
		
		maxScore = 0;

		for(Lesson lesson : this.getLessonsChecked())
			this.maxScore += lesson.getLength();
		
		setChanged();
		notifyObservers();
	}
	
	public void setMaxScore(int value){

		this.maxScore = value;
		setChanged();
		notifyObservers();
	}
	
	public void setEval(boolean value){
		this.eval = value;
	}
	
	public void setLessons(ArrayList<Lesson> lessons){
		
		this.lessons = lessons;
		setChanged();
		notifyObservers();
	}
	
	public void setChecked(){
		
		checkedWordsCount = 0;
		this.getLessonsChecked().clear();

		for(Lesson lesson : this.getLessons()){
			if(lesson.isChecked()){

				// The wrapper shares word lists with the stored lesson, so words removed from a
				// checked entry also leave the lesson in lessons.
				this.addLessonChecked(new Lesson(lesson));
				checkedWordsCount += lesson.getLength();
			}
		}
		
		setChanged();
		notifyObservers();
		
	}
	
	public void checkAll(boolean check){
		
		this.getLessonsChecked().clear();
		lessonsCheckedCopy.clear();
		
		for(Lesson lesson : this.getLessons())
			lesson.check(check);
		
		// setChecked rebuilds the checked list from the new flags, then setMaxScore sums only
		// checked lessons.
		this.setChecked();
		this.setMaxScore();
		
	}
	
	//Add and remove elements to attributes
	public void addLesson(Lesson lesson){
		
		this.lessons.add(lesson);
		setChanged();
		notifyObservers();
	}
	
	public void addLessonChecked(Lesson lesson){
		
		this.lessonsChecked.add(lesson);
		setChanged();
		notifyObservers();
	}
	
	/**
	 * Inserts at index and shifts later lessons; nothing is replaced.
	 */
	public void setLesson(int index, Lesson lesson){
		
		this.lessons.add(index, lesson);
		setChanged();
		notifyObservers();
	}
	
	public void removeLesson(int index){
		
		this.lessons.remove(index);
		setChanged();
		notifyObservers();
	}
	
	public boolean setReasking(boolean reasking){
		
		return this.reasking = reasking;
	}
	
	public void setAsked(int val){
		
		this.asked = val;
	}
	
	public void setErrors(int val){
		
		this.errors = val;
	}
	
	public void removeLessonChecked(int index){
		
		this.lessonsChecked.remove(index);
		setChanged();
		notifyObservers();
	}
	
	//Make a deep copy of lesson handled
	public void copy(){
		
		// Answers in question and answer remove words from these copies only, so the lessons
		// themselves stay whole for another round. This must run before question, which does
		// nothing on an empty copy list.
		lessonsCheckedCopy = new ArrayList<Lesson>();
		
		for(Lesson lesson : this.getLessonsChecked()){
			
			Lesson lessonCopy = new Lesson(new String(lesson.getName()));
			
			Iterator<String> it = lesson.getEngWords().iterator();
			Iterator<String> it2 = lesson.getFrWords().iterator();
			
			while(it.hasNext() && it2.hasNext())
				lessonCopy.addWord(new String(it.next()), new String(it2.next()));
			
			lessonsCheckedCopy.add(lessonCopy);
		}
		
	}
	
	public void setLang(int value){
		
		this.lang = value;
	}
	
	/**
	 * setInput, setOutput, setEval, setLang and setLesson do not notify observers.
	 */
	public void setInput(String str){
		
		this.input = str;
	}
	
	public void setOutput(String str){
		
		this.output = str;
	}

	public void setFinished(boolean value){
		
		this.finished = value;
		setChanged();
		notifyObservers();
	}
	
	public void setLesson(String str){
		
		this.lesson = str;
	}
	
	//Parse the file for lists of words
	public void load(String file) throws LoadException {
		
		// File format: a line without '=' names a lesson, "english=french" lines follow, and a
		// blank line ends the lesson. A word line must come after a name line.
		this.getLessons().clear();
		this.getLessonsChecked().clear();
		this.getLessonsCheckedCopy().clear();
		wordsCount = 0;
		checkedWordsCount = 0;
		
		String line;
		int index;
		Lesson lesson = null;
		
		try(BufferedReader reader = new BufferedReader(new FileReader(file))){
			
			line = reader.readLine();
			
			//while file not ended
			while(line != null){
				
				//parse a whole table
				while(!line.equals(lessonSeparator)){
					
					// Splitting at the last '=' means only the English side may contain one.
					index = line.lastIndexOf(wordSeparator);
					
					//if not a word line(begins the lesson)
					if(index == -1)
						lesson = new Lesson(line);
					
					//word line
					else
						lesson.addWord(line.substring(0, index), line.substring(index + 1, line.length()));
					
					line = reader.readLine();
					if(line == null)
						break; //end
				}
				
				//fill words and checked vector if lesson is enabled; a blank line with no new
				//lesson before it, or a lesson without words, adds nothing
				if(lesson != null && !lesson.isEmpty() && !this.getLessons().contains(lesson)){
					
					this.addLesson(lesson);	
					wordsCount += lesson.getLength();

					if(lesson.isChecked()){

						this.addLessonChecked(lesson);	
						checkedWordsCount += lesson.getLength();
					}
						
					
					this.setMaxScore(this.getMaxScore() + lesson.getLength());		
				}
				
				line = reader.readLine();
			}
		}
		
		catch(IOException e){
			// A missing or unreadable file lands here; with no words read, the check below then
			// throws LoadException.
			e.getMessage();
		}
		
		if(this.getWordsCount() == 0)
			throw new LoadException();
		
		setChanged();
		notifyObservers();
	}


	//Save lists in a file
	public void save(String file) throws IOException {
		
		// Writes the format load reads back; the checked flag is not stored, so every lesson
		// reloads checked. A failed write is thrown to the caller.
		try(BufferedWriter writer = new BufferedWriter(new FileWriter(file))){
			
			//for all lessons
			for(Lesson lesson : this.getLessons()){
				
				writer.write(lesson.getName());
				writer.newLine();
				
				//for each word, write two coordonates
				Iterator<String> it = lesson.getEngWords().iterator();
				Iterator<String> it2 = lesson.getFrWords().iterator();
				
				while(it.hasNext() && it2.hasNext()){
					
					writer.write(it.next() + wordSeparator + it2.next());
					writer.newLine();
				}
				
				//lesson separator
				writer.newLine();
				
			}
		}
	}
	
	/**
	 * Console version of the game. It loops while finished is false, which both constructors set to
	 * true, so setFinished(false) must come first, and ends once no checked lesson is left. Correct
	 * answers remove words through lessonsChecked, which shares word lists with lessons.
	 */
	public void run(){
		
		String mode = "";
		String answer = "";
		BufferedReader reader = new BufferedReader(new InputStreamReader(System.in));
		
		//input language initialisation
		do{
			try{
				System.out.println("Chose the mode:\nenglish->french: f\nfrench->english : e");
				mode = reader.readLine();
			}
			
			catch(IOException e){e.getMessage();}
			
		}while(!mode.equals("f") && !mode.equals("e"));
		
		//Initialise language of question and answer depending on language entered
		int answerLang = mode.equals("e") ? Lesson.ENG : Lesson.FR;
		// Mode "e" means answers in English and questions in French; "f" the reverse.
		int questionLang = answerLang == Lesson.ENG ? Lesson.FR : Lesson.ENG;
		boolean eval = false;
		
		//Beginning of game
		while(!this.isFinished() && this.getCheckedLength() > 0){
			
			//random choice of a lesson
			int i = (int) (Math.random() * this.getCheckedLength());
			Lesson lesson = this.getLessonChecked(i);

			//random choice of a word in this lesson
			int j = lesson.getRandomIndex();
			
			//display question depending on languages
			try{
				
				String word = questionLang == Lesson.FR ? lesson.getWord(Lesson.FR, j) : lesson.getWord(Lesson.ENG, j);
				String question = questionLang == Lesson.FR ? "The english for " + "\"" + word + "\"" + " is :": ("\"" + word + "\"" + " means :");
				System.out.println(lesson.getName() + "\n" + question);
				
				//getting answer
				answer = reader.readLine();
				
				//check the answer
				eval = lesson.compare(answerLang, j, answer);
				
			}catch(IOException e){e.getMessage();}
			
			//good answer
			if(eval){
				
				this.setScore(this.getScore() + 1);
				lesson.removeWord(j);
				
			}
			
			//wrong answer
			else{
				System.out.println("---WRONG : the correct answer is " + lesson.getWord(answerLang, j) + "\n");
				
				//reask words with errors after end of the list
				if(!this.getReasking())
					lesson.removeWord(j);
			}
			
			//if lesson completed
			if(lesson.isEmpty())
				this.removeLessonChecked(i);
		
			System.out.println();
		}

		System.out.println("Your score : " + this.getScore() + "/" + this.getMaxScore());
	}
	
	
	public void question(){
		
		//if no lesson or game over
		if(this.getLessonsCheckedCopy().isEmpty() || this.isFinished())
			return;
		
		// getLang is the language typed in the answer; the question shows the word in the other
		// one, e.g. ENG asks "The english for" a French word.
		int questionLang = this.getLang() == Lesson.ENG ? Lesson.FR : Lesson.ENG;
		
		//random choice of a lesson
		randomLessonIndex = (int) (Math.random() * lessonsCheckedCopy.size());
		randomLesson = lessonsCheckedCopy.get(randomLessonIndex);
		
		//random choice of a word in this lesson
		randomWordIndex = randomLesson.getRandomIndex();
		
		//display question depending on languages
		String word = questionLang == Lesson.FR ? randomLesson.getWord(Lesson.FR, randomWordIndex) : randomLesson.getWord(Lesson.ENG, randomWordIndex);
		String question = questionLang == Lesson.FR ? "The english for " + "\"" + word + "\"" + " is :" : "\"" + word + "\"" + " means :";
		this.setLesson(randomLesson.getName() + "\n");
		this.setOutput(question);
	}
	
	
	/**
	 * Needs question to have chosen randomLesson and randomWordIndex; the index stays valid because
	 * nothing changes the copy list between the two calls.
	 */
	public void answer(){
		
		//if no lesson or game over
		if(this.getLessonsCheckedCopy().isEmpty() || this.isFinished()){
			this.end();
			return;
		}

		String answer = this.getInput();
		
		//checking answer
		boolean eval = randomLesson.compare(lang, randomWordIndex, answer);
		this.setEval(eval);
		
		//increment number of max points
		this.setMaxScore(this.getMaxScore() + 1);
		
		//good answer
		if(eval){

			this.setScore(this.getScore() + 1);
			this.setOutput("\n");
			randomLesson.removeWord(randomWordIndex);
			
			//another word has been asked
			this.setAsked(this.getAsked() + 1);
		}
			
		//wrong answer
		else
			{
			// With reasking on, the missed word stays in its lesson and may be drawn again at
			// random.
			this.setOutput(randomLesson.getWord(lang, randomWordIndex));
			this.setErrors(this.getErrors() + 1);
			
			//reask words with errors after end of the list
			if(!this.getReasking())
			{
				
				this.setAsked(this.getAsked() + 1);
				randomLesson.removeWord(randomWordIndex);
			}
		}
		
		//if lesson completed
		if(randomLesson.isEmpty())
			this.lessonsCheckedCopy.remove(randomLessonIndex);
		
		//if all lessons completed
		if(this.getLessonsCheckedCopy().isEmpty()){
			this.end();
			return;
		}
	
	}
	
	
	public void end(){
		
		// The message is built before the counters are reset, so it carries the final score.
		this.setOutput("\n\nYour score is : " + this.getScore() + "/" + this.getMaxScore() + "\n\n\n");
		this.setFinished(true);
		this.setScore(0);
		this.setMaxScore(0);
		this.setAsked(0);
		this.setErrors(0);
		
	}

}
