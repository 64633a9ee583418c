/*
 * Keeps a learner's progress for a vocabulary list in Excel workbooks handled through the jxl
 * library. Sheet 0 of the progress workbook holds one row per vocabulary row, with an integer
 * weight in column 0 and a learned flag in column 1. The constructor loads both books.
 * checkLearned, prepare and prepareQuiz pick rows from the progress sheet and fill the static
 * study and quiz arrays with word objects built from the matching vocabulary rows. setLearned and
 * changeWeight only queue changes, which writeProgress and writeWeight later write to the file
 * before reloading it. A separate kana workbook is loaded by prepareKana and read by both getKana
 * methods.
 */
package com.rallenia.japanesevocabulary;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import jxl.Sheet;
import jxl.Workbook;
import jxl.read.biff.BiffException;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

/**
 * Almost all state here is static and shared. Constructing a new instance replaces progressRecord
 * and progressBook for every caller, including the static write methods and any earlier instance.
 */
public class SheetHandler {
	/**
	 * The file that writeProgress and writeWeight overwrite. Only the constructor sets it, so an
	 * instance must be built before either write method is called.
	 */
	static File progressRecord;
	/**
	 * The loaded copy that every read of flags and weights goes through. It matches the file only
	 * as of the last constructor call or successful write, never the changes still queued.
	 */
	static Workbook progressBook;
	/**
	 * Sheet 0 of the vocabulary workbook. Row i here and row i of the progress sheet describe the
	 * same word: the selection methods read the flag from progress row i and build the word from
	 * row i here.
	 */
	Sheet vocab_list;
	/**
	 * Rows queued for writeProgress (toTrue, toFalse) and for writeWeight (addOne, takeOne).
	 * A new instance clears them, since the book it loads already holds what they wrote, and so
	 * does each write once it has loaded the file back.
	 */
	static ArrayList<Integer> toTrue = new ArrayList<Integer>();
	static ArrayList<Integer> toFalse = new ArrayList<Integer>();
	static ArrayList<Integer> addOne = new ArrayList<Integer>();
	static ArrayList<Integer> takeOne = new ArrayList<Integer>();
	/**
	 * Holds sheets 0, 1 and 2 of the kana workbook and stays full of nulls until prepareKana runs.
	 */
	private static Sheet[] kana = new Sheet[3];
	/**
	 * Each selection call replaces only the study array its flags pick, so the other two keep
	 * whatever an earlier call left in them.
	 */
	public static JlptWord[] studyJlpt;
	public static Word[] studyWiki;
	public static KanjiWord[] studyKanji;
	/**
	 * Filled by prepareQuiz. Its kanji flag decides which of the two quiz arrays is replaced.
	 */
	public static QuizWord[] quiz;
	public static KanjiQuizWord[] kanjiQuiz;
	
	/**
	 * An exception from either load is printed and not rethrown, so construction always completes.
	 * A failed progress load leaves progressBook as an earlier instance set it, or null if none
	 * did, and skips the vocabulary load. A failed vocabulary load leaves vocab_list null.
	 */
	public SheetHandler(File _progressRecord, File vocabList) {
		progressRecord = _progressRecord;
		toTrue.clear();
		toFalse.clear();
		addOne.clear();
		takeOne.clear();
		try {
			progressBook = Workbook.getWorkbook(progressRecord);
			vocab_list = Workbook.getWorkbook(vocabList).getSheet(0);
		} catch (BiffException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Collects every learned row among the first amount rows and builds a study word for each, in
	 * sheet order, into the array the flags choose. jlpt wins over kanji, and the plain Word array
	 * is used when both are false. With amount 4 and rows 1 and 3 learned, the chosen array gets
	 * words from vocabulary rows 1 and 3 and the result is true. When no row is learned the chosen
	 * array is still replaced, by an empty one, and the result is false.
	 */
	public boolean checkLearned(int amount, boolean jlpt, int level, boolean kanji) {
		ArrayList<Integer> toLearn = new ArrayList<Integer>();
		for (int i = 0; i < amount; i++) {
			if (Boolean.parseBoolean(progressBook.getSheet(0).getCell(1, i).getContents().toString())) {
				toLearn.add(i);
			}
		}
		if (jlpt) {
			studyJlpt = new JlptWord[toLearn.size()];
			for (int i = 0; i < toLearn.size(); i++) {
				studyJlpt[i] = new JlptWord(vocab_list.getRow(toLearn.get(i)), level, toLearn.get(i), this);
			}
		} else if (kanji) {
			studyKanji = new KanjiWord[toLearn.size()];
			for (int i = 0; i < toLearn.size(); i++) {
				studyKanji[i] = new KanjiWord(vocab_list.getRow(toLearn.get(i)), level, toLearn.get(i), this);
			}
		} else {
			studyWiki = new Word[toLearn.size()];
			for (int i = 0; i < toLearn.size(); i++) {
				studyWiki[i] = new Word(vocab_list.getRow(toLearn.get(i)), level, toLearn.get(i), this);
			}
		}
		if (toLearn.size() == 0) {
			return false;
		}
		return true;
	}
	
	/**
	 * Picks the first session rows below amount that are not learned, in sheet order, then
	 * shuffles them and builds study words into the array the flags choose. jlpt takes precedence
	 * over kanji. Fewer than session words result when too few unlearned rows exist.
	 */
	public void prepare(int session, int amount, boolean jlpt, int level, boolean kanji) {
		// Starts at -1 so the first increment inside the loop reads row 0. count keeps rising
		// across outer passes, so each row is examined at most once and each pass adds at most one
		// row.
		int count = -1;
		ArrayList<Integer> toLearn = new ArrayList<Integer>();
		for (int i = 0; i < session; i++) {
			// advance to the next row that is not learned yet
			while (true) {
				// Stops count at amount. Once it gets there, every later pass breaks at once
				// without adding, and row amount itself is never read. With amount 5, rows 1 and 3
				// learned and session 3, toLearn becomes [0, 2, 4]. With session 4, the fourth
				// pass finds count equal to 5 and adds nothing.
				if (count < amount) {
					count++;
				}
				if (count == amount) {
					break;
				} else if (Boolean.parseBoolean(progressBook.getSheet(0).getCell(1, count).getContents().toString())) {
					continue;
				} else {
					toLearn.add(count);
					break;
				}
			}
		}
		// Shuffling after selection makes the study order random, while the set of chosen rows
		// stays fixed by sheet order.
		toLearn = randomize(toLearn);
		if (jlpt) {
			studyJlpt = new JlptWord[toLearn.size()];
			for (int i = 0; i < toLearn.size(); i++) {
				studyJlpt[i] = new JlptWord(vocab_list.getRow(toLearn.get(i)), level, toLearn.get(i), this);
			}
		} else if (kanji) {
			studyKanji = new KanjiWord[toLearn.size()];
			for (int i = 0; i < toLearn.size(); i++) {
				studyKanji[i] = new KanjiWord(vocab_list.getRow(toLearn.get(i)), level, toLearn.get(i), this);
			}
		} else {
			studyWiki = new Word[toLearn.size()];
			for (int i = 0; i < toLearn.size(); i++) {
				studyWiki[i] = new Word(vocab_list.getRow(toLearn.get(i)), level, toLearn.get(i), this);
			}
		}
	}
	
	/**
	 * Draws session distinct learned rows from the first amount rows, each draw weighted by the
	 * row's column 0 value, and builds one quiz word per row. mixed only reaches QuizWord. Returns
	 * false and builds no words when fewer than session rows are learned. By then the quiz array
	 * the kanji flag picks has already been replaced with one holding session null entries.
	 */
	public boolean prepareQuiz(int session, int amount, boolean kanji, boolean mixed) {
		if (kanji) {
			kanjiQuiz = new KanjiQuizWord[session];
		} else {
			quiz = new QuizWord[session];
		}
		// Counts learned rows, so it always equals available.size().
		int assessed = 0;
		// used holds positions in available that have already been drawn, and toQuiz holds the row
		// numbers at those positions. Entry i of both belongs to quiz entry i.
		int[] used = new int[session];
		int[] toQuiz = new int[session];
		ArrayList<Integer> available = new ArrayList<Integer>();
		ArrayList<Integer> weight = new ArrayList<Integer>();
		for (int i = 0; i < amount; i++) {
			// Only learned rows can be quizzed. Unlearned rows never enter available, so they
			// never reach the pool.
			if (Boolean.parseBoolean(progressBook.getSheet(0).getCell(1, i).getContents().toString())) {
				available.add(i);
				// weight stays parallel to available: weight.get(k) belongs to row
				// available.get(k). Column 0 must hold text that Integer.parseInt accepts, or
				// NumberFormatException leaves this method.
				weight.add(Integer.parseInt(progressBook.getSheet(0).getCell(0, i).getContents().toString()));
				assessed++;
			}
		}
		if (session <= assessed) {
			// Shifts weights so the smallest becomes 1. Every learned word then appears at least
			// once in the pool and can still be drawn, even when its stored weight is zero or
			// negative.
			weight = levelUp(weight);
			for (int i = 0; i < session; i++) {
				// -1 marks an empty slot, since positions in available start at 0 and can never
				// equal it.
				used[i] = -1;
			}
			// each entry appears as often as its weight, so heavier words are picked more often
			ArrayList<Integer> pool = new ArrayList<Integer>();
			// With available [2, 7] and levelled weights [1, 3], pool is [2, 7, 7, 7], so row
			// 7 comes up three times in four draws.
			for (int i = 0; i < available.size(); i++) {
				for (int j = 0; j < weight.get(i); j++) {
					pool.add(available.get(i));
				}
			}
			int limit;
			if (kanji) {
				limit = kanjiQuiz.length;
			} else {
				limit = quiz.length;
			}
			// limit equals session, because the array was created with that length at the top of
			// the method.
			for (int i = 0; i < limit; i++) {
				int currentIndex;
				while (true) {
					// Draws a row from the weighted pool and turns it back into its position in
					// available, so used holds positions, not row numbers. The loop redraws until
					// an unused position comes up. It ends because session is at most assessed, so
					// enough distinct positions exist.
					currentIndex = available.indexOf(pool.get(new Random().nextInt(pool.size())));
					boolean leave = true;
					// Scanning all session slots works even early on, because slots not yet filled
					// still hold -1 and match no position.
					for (int j = 0; j < session; j++) {
						if (used[j] == currentIndex) {
							leave = false;
							break;
						}
					}
					if (leave) {
						break;
					}
				}
				used[i] = currentIndex;
				// Turns the position back into its row number. The quiz word receives that row
				// along with the full available list.
				toQuiz[i] = available.get(used[i]);
				if (kanji) {
					kanjiQuiz[i] = new KanjiQuizWord(toQuiz[i], available, this);
				} else {
					quiz[i] = new QuizWord(toQuiz[i], available, this, mixed);
				}
			}
		} else {
			return false;
		}
		return true;
	}
	
	/**
	 * Returns a new list in which every weight is shifted by the same amount so the smallest
	 * becomes 1, keeping order and differences. With [3, 5, -1] the minimum is -1 and the result
	 * is [5, 7, 1]. The first entry is read as the starting minimum, so the list must not be
	 * empty.
	 */
	private ArrayList<Integer> levelUp(ArrayList<Integer> weight) {
		int min = weight.get(0);
		for (int i = 1; i < weight.size(); i++) {
			if (weight.get(i) < min) {
				min = weight.get(i);
			}
		}
		ArrayList<Integer> levelled = new ArrayList<Integer>();
		for (int i = 0; i < weight.size(); i++) {
			levelled.add((weight.get(i) - min) + 1);
		}
		return levelled;
	}
	
	/**
	 * Returns the same rows in a random order, using a permutation of positions. Each slot keeps
	 * drawing positions until one not yet taken comes up. order starts filled with -1 so that no
	 * real position looks taken. With toLearn [4, 9, 12] and order [2, 0, 1], the result is [12,
	 * 4, 9]. An empty list gives an empty result.
	 */
	private ArrayList<Integer> randomize(ArrayList<Integer> toLearn) {
		int[] order = new int[toLearn.size()];
		ArrayList<Integer> result = new ArrayList<Integer>();
		for (int i = 0; i < order.length; i++) {
			order[i] = -1;
		}
		for (int i = 0; i < order.length; i++) {
			// draw until an index not yet used comes up
			DRAW:
			while (true) {
				int num = new Random().nextInt(order.length);
				for (int j = 0; j < order.length; j++) {
					if (order[j] == num) {
						// The labelled continue restarts the outer while with a fresh number. A
						// plain continue would only move on to the next j and accept a number that
						// is already taken.
						continue DRAW;
					}
				}
				order[i] = num;
				break DRAW;
			}
		}
		for (int i = 0; i < order.length; i++) {
			result.add(toLearn.get(order[i]));
		}
		return result;
	}
	
	/**
	 * Reads the learned flag in column 1 of the progress sheet as loaded. Only the text "true", in
	 * any letter case, counts as learned. Changes queued through setLearned are seen here only
	 * once writeProgress has written them and loaded the file back into progressBook.
	 */
	public boolean isLearned(int word) {
		return Boolean.parseBoolean(progressBook.getSheet(0).getCell(1, word).getContents().toString());
	}
	
	/**
	 * Updates the matching MainActivity counter at once and queues the row for writeProgress. Only
	 * the names "jlpt", "wiki" and "kanji" move a counter; any other name still queues the row.
	 * The counter moves by one on every call, whether or not the row's stored flag actually
	 * changes.
	 */
	public void setLearned(int word, boolean learned, String sheet) {
		if (sheet.equals("jlpt")) {
			if (learned) {
				MainActivity.jlptDone += 1;
			} else {
				MainActivity.jlptDone -= 1;
			}
		} else if (sheet.equals("wiki")) {
			if (learned) {
				MainActivity.wikiDone += 1;
			} else {
				MainActivity.wikiDone -= 1;
			}
		} else if (sheet.equals("kanji")) {
			if (learned) {
				MainActivity.kanjiDone += 1;
			} else {
				MainActivity.kanjiDone -= 1;
			}
		}
		// Drops one earlier opposite entry for the row, so the latest call decides that row when
		// writeProgress runs. The same row can still appear more than once in one list.
		if (learned) {
			if (toFalse.contains(word)) {
				// Goes through indexOf because remove with an int argument removes by position.
				// Passing word directly would drop whatever entry sits at index word.
				toFalse.remove(toFalse.indexOf(word));
			}
			toTrue.add(word);
		} else {
			if (toTrue.contains(word)) {
				toTrue.remove(toTrue.indexOf(word));
			}
			toFalse.add(word);
		}
	}
	
	/**
	 * Writes all queued learned flags into column 1 by copying progressBook over progressRecord.
	 * The file is then loaded back into progressBook and the queues are cleared, so the next write,
	 * of flags or weights, starts from what this one left. Where a row sits in both lists, the
	 * false cell is written second and is the one the file keeps.
	 */
	public static void writeProgress() {
		// System.gc only suggests a collection to the JVM, and the write goes ahead either way.
		System.gc();
		// MainActivity.save runs before the file is opened for writing, and it runs even when the
		// write then fails.
		MainActivity.save();
		WritableWorkbook workbook;
		try {
			// Makes a writable copy of progressBook aimed at progressRecord itself, so write
			// replaces the very file progressBook was read from.
			workbook = Workbook.createWorkbook(progressRecord, progressBook);
			for (int i = 0; i < toTrue.size(); i++) {
				// Fully qualified as jxl.write.Boolean because plain Boolean in this class means
				// java.lang.Boolean, used for parseBoolean. The cell goes in column 1 at the
				// queued row and takes the place of the cell already there.
				jxl.write.Boolean done = new jxl.write.Boolean(1, toTrue.get(i), true);
				workbook.getSheet(0).addCell(done);
			}
			for (int i = 0; i < toFalse.size(); i++) {
				jxl.write.Boolean done = new jxl.write.Boolean(1, toFalse.get(i), false);
				workbook.getSheet(0).addCell(done);
			}
			workbook.write();
			workbook.close();
			// The reload lets isLearned and the selection methods see the new flags. It also stops
			// the next copy, which starts from progressBook, from writing the old flags back over
			// this write.
			progressBook = Workbook.getWorkbook(progressRecord);
			// The queues are cleared only after the reload. If any earlier step throws, the queues
			// and progressBook keep their values and the changes stay queued for the next call.
			toTrue.clear();
			toFalse.clear();
		} catch (BiffException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (RowsExceededException e) {
			e.printStackTrace();
		} catch (WriteException e) {
			e.printStackTrace();
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Writes queued weight changes into column 0, each one step from the cell as the workbook being
	 * written holds it. A row queued twice in addOne therefore ends two higher, and a row in both
	 * lists ends where it was. As in writeProgress, the file is then loaded back into progressBook
	 * and the queues are cleared.
	 */
	public static void writeWeight() {
		// Unlike writeProgress, this method does not call MainActivity.save.
		System.gc();
		WritableWorkbook workbook;
		try {
			workbook = Workbook.createWorkbook(progressRecord, progressBook);
			for (int i = 0; i < addOne.size(); i++) {
				// Builds a number cell in column 0 that holds the cell's parsed text plus one. If
				// that text is not a plain integer, Integer.parseInt throws NumberFormatException,
				// which none of the catches below handle.
				jxl.write.Number changed = new jxl.write.Number(0, addOne.get(i), Integer.parseInt(workbook.getSheet(0).getCell(0, addOne.get(i)).getContents().toString()) + 1);
				workbook.getSheet(0).addCell(changed);
			}
			for (int i = 0; i < takeOne.size(); i++) {
				jxl.write.Number changed = new jxl.write.Number(0, takeOne.get(i), Integer.parseInt(workbook.getSheet(0).getCell(0, takeOne.get(i)).getContents().toString()) - 1);
				workbook.getSheet(0).addCell(changed);
			}
			workbook.write();
			workbook.close();
			// Reloads for the same reason as writeProgress: prepareQuiz reads weights from
			// progressBook, so without this the new weights would not count and the next copy
			// would overwrite them.
			progressBook = Workbook.getWorkbook(progressRecord);
			addOne.clear();
			takeOne.clear();
		} catch (BiffException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (RowsExceededException e) {
			e.printStackTrace();
		} catch (WriteException e) {
			e.printStackTrace();
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * A right answer queues the row to lose one unit of weight, and a wrong answer queues it to
	 * gain one. prepareQuiz draws rows in proportion to their levelled weight, so once writeWeight
	 * has stored the change, rows answered wrong come up more often.
	 */
	public void changeWeight(boolean right, int word) {
		if (right) {
			takeOne.add(word);
		} else {
			addOne.add(word);
		}
	}
	
	/**
	 * Returns the cell for index from sheet 1 when katakana is set, else from sheet 0, followed
	 * by " - " and the cell at the same spot in sheet 2. Indices walk a five-column grid row by
	 * row, but rows 7, 9 and 15 to 25 use only columns 0, 2 and 4. Rows 0–6 give indices 0–34, row
	 * 7 gives 35–37, row 8 gives 38–42, row 9 gives 43–45, rows 10–14 give 46–70, and rows 15–25
	 * give 71–103. Any other index returns "ERROR". prepareKana must run first, since until then
	 * the kana entries are null.
	 */
	public static CharSequence getKana(int index, boolean katakana) {
		int useSheet;
		if (katakana) {
			useSheet = 1;
		} else {
			useSheet = 0;
		}
		String output;
		// jxl's getCell takes the column first and the row second. Index 36, for example, reads
		// column 2 of row 7 from the chosen kana sheet and from sheet 2 and joins the two texts
		// with " - ".
		switch(index) {
		case 0:
			output = kana[useSheet].getCell(0, 0).getContents().toString() + " - " + kana[2].getCell(0, 0).getContents().toString();
			break;
		case 1: 
			output = kana[useSheet].getCell(1, 0).getContents().toString() + " - " + kana[2].getCell(1, 0).getContents().toString();
			break;
		case 2:
			output = kana[useSheet].getCell(2, 0).getContents().toString() + " - " + kana[2].getCell(2, 0).getContents().toString();
			break;
		case 3:
			output = kana[useSheet].getCell(3, 0).getContents().toString() + " - " + kana[2].getCell(3, 0).getContents().toString();
			break;
		case 4:
			output = kana[useSheet].getCell(4, 0).getContents().toString() + " - " + kana[2].getCell(4, 0).getContents().toString();
			break;
		case 5:
			output = kana[useSheet].getCell(0, 1).getContents().toString() + " - " + kana[2].getCell(0, 1).getContents().toString();
			break;
		case 6:
			output = kana[useSheet].getCell(1, 1).getContents().toString() + " - " + kana[2].getCell(1, 1).getContents().toString();
			break;
		case 7:
			output = kana[useSheet].getCell(2, 1).getContents().toString() + " - " + kana[2].getCell(2, 1).getContents().toString();
			break;
		case 8:
			output = kana[useSheet].getCell(3, 1).getContents().toString() + " - " + kana[2].getCell(3, 1).getContents().toString();
			break;
		case 9:
			output = kana[useSheet].getCell(4, 1).getContents().toString() + " - " + kana[2].getCell(4, 1).getContents().toString();
			break;
		case 10:
			output = kana[useSheet].getCell(0, 2).getContents().toString() + " - " + kana[2].getCell(0, 2).getContents().toString();
			break;
		case 11:
			output = kana[useSheet].getCell(1, 2).getContents().toString() + " - " + kana[2].getCell(1, 2).getContents().toString();
			break;
		case 12:
			output = kana[useSheet].getCell(2, 2).getContents().toString() + " - " + kana[2].getCell(2, 2).getContents().toString();
			break;
		case 13:
			output = kana[useSheet].getCell(3, 2).getContents().toString() + " - " + kana[2].getCell(3, 2).getContents().toString();
			break;
		case 14:
			output = kana[useSheet].getCell(4, 2).getContents().toString() + " - " + kana[2].getCell(4, 2).getContents().toString();
			break;
		case 15:
			output = kana[useSheet].getCell(0, 3).getContents().toString() + " - " + kana[2].getCell(0, 3).getContents().toString();
			break;
		case 16:
			output = kana[useSheet].getCell(1, 3).getContents().toString() + " - " + kana[2].getCell(1, 3).getContents().toString();
			break;
		case 17:
			output = kana[useSheet].getCell(2, 3).getContents().toString() + " - " + kana[2].getCell(2, 3).getContents().toString();
			break;
		case 18:
			output = kana[useSheet].getCell(3, 3).getContents().toString() + " - " + kana[2].getCell(3, 3).getContents().toString();
			break;
		case 19:
			output = kana[useSheet].getCell(4, 3).getContents().toString() + " - " + kana[2].getCell(4, 3).getContents().toString();
			break;
		case 20:
			output = kana[useSheet].getCell(0, 4).getContents().toString() + " - " + kana[2].getCell(0, 4).getContents().toString();
			break;
		case 21:
			output = kana[useSheet].getCell(1, 4).getContents().toString() + " - " + kana[2].getCell(1, 4).getContents().toString();
			break;
		case 22:
			output = kana[useSheet].getCell(2, 4).getContents().toString() + " - " + kana[2].getCell(2, 4).getContents().toString();
			break;
		case 23:
			output = kana[useSheet].getCell(3, 4).getContents().toString() + " - " + kana[2].getCell(3, 4).getContents().toString();
			break;
		case 24:
			output = kana[useSheet].getCell(4, 4).getContents().toString() + " - " + kana[2].getCell(4, 4).getContents().toString();
			break;
		case 25:
			output = kana[useSheet].getCell(0, 5).getContents().toString() + " - " + kana[2].getCell(0, 5).getContents().toString();
			break;
		case 26:
			output = kana[useSheet].getCell(1, 5).getContents().toString() + " - " + kana[2].getCell(1, 5).getContents().toString();
			break;
		case 27:
			output = kana[useSheet].getCell(2, 5).getContents().toString() + " - " + kana[2].getCell(2, 5).getContents().toString();
			break;
		case 28:
			output = kana[useSheet].getCell(3, 5).getContents().toString() + " - " + kana[2].getCell(3, 5).getContents().toString();
			break;
		case 29:
			output = kana[useSheet].getCell(4, 5).getContents().toString() + " - " + kana[2].getCell(4, 5).getContents().toString();
			break;
		case 30:
			output = kana[useSheet].getCell(0, 6).getContents().toString() + " - " + kana[2].getCell(0, 6).getContents().toString();
			break;
		case 31:
			output = kana[useSheet].getCell(1, 6).getContents().toString() + " - " + kana[2].getCell(1, 6).getContents().toString();
			break;
		case 32:
			output = kana[useSheet].getCell(2, 6).getContents().toString() + " - " + kana[2].getCell(2, 6).getContents().toString();
			break;
		case 33:
			output = kana[useSheet].getCell(3, 6).getContents().toString() + " - " + kana[2].getCell(3, 6).getContents().toString();
			break;
		case 34:
			output = kana[useSheet].getCell(4, 6).getContents().toString() + " - " + kana[2].getCell(4, 6).getContents().toString();
			break;
		case 35:
			output = kana[useSheet].getCell(0, 7).getContents().toString() + " - " + kana[2].getCell(0, 7).getContents().toString();
			break;
		case 36:
			output = kana[useSheet].getCell(2, 7).getContents().toString() + " - " + kana[2].getCell(2, 7).getContents().toString();
			break;
		case 37:
			output = kana[useSheet].getCell(4, 7).getContents().toString() + " - " + kana[2].getCell(4, 7).getContents().toString();
			break;
		case 38:
			output = kana[useSheet].getCell(0, 8).getContents().toString() + " - " + kana[2].getCell(0, 8).getContents().toString();
			break;
		case 39:
			output = kana[useSheet].getCell(1, 8).getContents().toString() + " - " + kana[2].getCell(1, 8).getContents().toString();
			break;
		case 40:
			output = kana[useSheet].getCell(2, 8).getContents().toString() + " - " + kana[2].getCell(2, 8).getContents().toString();
			break;
		case 41:
			output = kana[useSheet].getCell(3, 8).getContents().toString() + " - " + kana[2].getCell(3, 8).getContents().toString();
			break;
		case 42:
			output = kana[useSheet].getCell(4, 8).getContents().toString() + " - " + kana[2].getCell(4, 8).getContents().toString();
			break;
		case 43:
			output = kana[useSheet].getCell(0, 9).getContents().toString() + " - " + kana[2].getCell(0, 9).getContents().toString();
			break;
		case 44:
			output = kana[useSheet].getCell(2, 9).getContents().toString() + " - " + kana[2].getCell(2, 9).getContents().toString();
			break;
		case 45:
			output = kana[useSheet].getCell(4, 9).getContents().toString() + " - " + kana[2].getCell(4, 9).getContents().toString();
			break;
		// Rows 10 to 14 use all five columns again: index 46 + 5k + c reads column c of row 10 +
		// k, so index 70 reads column 4 of row 14.
		case 46:
			output = kana[useSheet].getCell(0, 10).getContents().toString() + " - " + kana[2].getCell(0, 10).getContents().toString();
			break;
		case 47:
			output = kana[useSheet].getCell(1, 10).getContents().toString() + " - " + kana[2].getCell(1, 10).getContents().toString();
			break;
		case 48:
			output = kana[useSheet].getCell(2, 10).getContents().toString() + " - " + kana[2].getCell(2, 10).getContents().toString();
			break;
		case 49:
			output = kana[useSheet].getCell(3, 10).getContents().toString() + " - " + kana[2].getCell(3, 10).getContents().toString();
			break;
		case 50:
			output = kana[useSheet].getCell(4, 10).getContents().toString() + " - " + kana[2].getCell(4, 10).getContents().toString();
			break;
		case 51:
			output = kana[useSheet].getCell(0, 11).getContents().toString() + " - " + kana[2].getCell(0, 11).getContents().toString();
			break;
		case 52:
			output = kana[useSheet].getCell(1, 11).getContents().toString() + " - " + kana[2].getCell(1, 11).getContents().toString();
			break;
		case 53:
			output = kana[useSheet].getCell(2, 11).getContents().toString() + " - " + kana[2].getCell(2, 11).getContents().toString();
			break;
		case 54:
			output = kana[useSheet].getCell(3, 11).getContents().toString() + " - " + kana[2].getCell(3, 11).getContents().toString();
			break;
		case 55:
			output = kana[useSheet].getCell(4, 11).getContents().toString() + " - " + kana[2].getCell(4, 11).getContents().toString();
			break;
		case 56:
			output = kana[useSheet].getCell(0, 12).getContents().toString() + " - " + kana[2].getCell(0, 12).getContents().toString();
			break;
		case 57:
			output = kana[useSheet].getCell(1, 12).getContents().toString() + " - " + kana[2].getCell(1, 12).getContents().toString();
			break;
		case 58:
			output = kana[useSheet].getCell(2, 12).getContents().toString() + " - " + kana[2].getCell(2, 12).getContents().toString();
			break;
		case 59:
			output = kana[useSheet].getCell(3, 12).getContents().toString() + " - " + kana[2].getCell(3, 12).getContents().toString();
			break;
		case 60:
			output = kana[useSheet].getCell(4, 12).getContents().toString() + " - " + kana[2].getCell(4, 12).getContents().toString();
			break;
		case 61:
			output = kana[useSheet].getCell(0, 13).getContents().toString() + " - " + kana[2].getCell(0, 13).getContents().toString();
			break;
		case 62:
			output = kana[useSheet].getCell(1, 13).getContents().toString() + " - " + kana[2].getCell(1, 13).getContents().toString();
			break;
		case 63:
			output = kana[useSheet].getCell(2, 13).getContents().toString() + " - " + kana[2].getCell(2, 13).getContents().toString();
			break;
		case 64:
			output = kana[useSheet].getCell(3, 13).getContents().toString() + " - " + kana[2].getCell(3, 13).getContents().toString();
			break;
		case 65:
			output = kana[useSheet].getCell(4, 13).getContents().toString() + " - " + kana[2].getCell(4, 13).getContents().toString();
			break;
		case 66:
			output = kana[useSheet].getCell(0, 14).getContents().toString() + " - " + kana[2].getCell(0, 14).getContents().toString();
			break;
		case 67:
			output = kana[useSheet].getCell(1, 14).getContents().toString() + " - " + kana[2].getCell(1, 14).getContents().toString();
			break;
		case 68:
			output = kana[useSheet].getCell(2, 14).getContents().toString() + " - " + kana[2].getCell(2, 14).getContents().toString();
			break;
		case 69:
			output = kana[useSheet].getCell(3, 14).getContents().toString() + " - " + kana[2].getCell(3, 14).getContents().toString();
			break;
		case 70:
			output = kana[useSheet].getCell(4, 14).getContents().toString() + " - " + kana[2].getCell(4, 14).getContents().toString();
			break;
		// Rows 15 to 25 keep the three-column pattern of rows 7 and 9: index 71 + 3k reads column
		// 0 of row 15 + k, so index 101 reads column 0 of row 25.
		case 71:
			output = kana[useSheet].getCell(0, 15).getContents().toString() + " - " + kana[2].getCell(0, 15).getContents().toString();
			break;
		case 72:
			output = kana[useSheet].getCell(2, 15).getContents().toString() + " - " + kana[2].getCell(2, 15).getContents().toString();
			break;
		case 73:
			output = kana[useSheet].getCell(4, 15).getContents().toString() + " - " + kana[2].getCell(4, 15).getContents().toString();
			break;
		case 74:
			output = kana[useSheet].getCell(0, 16).getContents().toString() + " - " + kana[2].getCell(0, 16).getContents().toString();
			break;
		case 75:
			output = kana[useSheet].getCell(2, 16).getContents().toString() + " - " + kana[2].getCell(2, 16).getContents().toString();
			break;
		case 76:
			output = kana[useSheet].getCell(4, 16).getContents().toString() + " - " + kana[2].getCell(4, 16).getContents().toString();
			break;
		case 77:
			output = kana[useSheet].getCell(0, 17).getContents().toString() + " - " + kana[2].getCell(0, 17).getContents().toString();
			break;
		case 78:
			output = kana[useSheet].getCell(2, 17).getContents().toString() + " - " + kana[2].getCell(2, 17).getContents().toString();
			break;
		case 79:
			output = kana[useSheet].getCell(4, 17).getContents().toString() + " - " + kana[2].getCell(4, 17).getContents().toString();
			break;
		case 80:
			output = kana[useSheet].getCell(0, 18).getContents().toString() + " - " + kana[2].getCell(0, 18).getContents().toString();
			break;
		case 81:
			output = kana[useSheet].getCell(2, 18).getContents().toString() + " - " + kana[2].getCell(2, 18).getContents().toString();
			break;
		case 82:
			output = kana[useSheet].getCell(4, 18).getContents().toString() + " - " + kana[2].getCell(4, 18).getContents().toString();
			break;
		case 83:
			output = kana[useSheet].getCell(0, 19).getContents().toString() + " - " + kana[2].getCell(0, 19).getContents().toString();
			break;
		case 84:
			output = kana[useSheet].getCell(2, 19).getContents().toString() + " - " + kana[2].getCell(2, 19).getContents().toString();
			break;
		case 85:
			output = kana[useSheet].getCell(4, 19).getContents().toString() + " - " + kana[2].getCell(4, 19).getContents().toString();
			break;
		case 86:
			output = kana[useSheet].getCell(0, 20).getContents().toString() + " - " + kana[2].getCell(0, 20).getContents().toString();
			break;
		case 87:
			output = kana[useSheet].getCell(2, 20).getContents().toString() + " - " + kana[2].getCell(2, 20).getContents().toString();
			break;
		case 88:
			output = kana[useSheet].getCell(4, 20).getContents().toString() + " - " + kana[2].getCell(4, 20).getContents().toString();
			break;
		case 89:
			output = kana[useSheet].getCell(0, 21).getContents().toString() + " - " + kana[2].getCell(0, 21).getContents().toString();
			break;
		case 90:
			output = kana[useSheet].getCell(2, 21).getContents().toString() + " - " + kana[2].getCell(2, 21).getContents().toString();
			break;
		case 91:
			output = kana[useSheet].getCell(4, 21).getContents().toString() + " - " + kana[2].getCell(4, 21).getContents().toString();
			break;
		case 92:
			output = kana[useSheet].getCell(0, 22).getContents().toString() + " - " + kana[2].getCell(0, 22).getContents().toString();
			break;
		case 93:
			output = kana[useSheet].getCell(2, 22).getContents().toString() + " - " + kana[2].getCell(2, 22).getContents().toString();
			break;
		case 94:
			output = kana[useSheet].getCell(4, 22).getContents().toString() + " - " + kana[2].getCell(4, 22).getContents().toString();
			break;
		case 95:
			output = kana[useSheet].getCell(0, 23).getContents().toString() + " - " + kana[2].getCell(0, 23).getContents().toString();
			break;
		case 96:
			output = kana[useSheet].getCell(2, 23).getContents().toString() + " - " + kana[2].getCell(2, 23).getContents().toString();
			break;
		case 97:
			output = kana[useSheet].getCell(4, 23).getContents().toString() + " - " + kana[2].getCell(4, 23).getContents().toString();
			break;
		case 98:
			output = kana[useSheet].getCell(0, 24).getContents().toString() + " - " + kana[2].getCell(0, 24).getContents().toString();
			break;
		case 99:
			output = kana[useSheet].getCell(2, 24).getContents().toString() + " - " + kana[2].getCell(2, 24).getContents().toString();
			break;
		case 100:
			output = kana[useSheet].getCell(4, 24).getContents().toString() + " - " + kana[2].getCell(4, 24).getContents().toString();
			break;
		case 101:
			output = kana[useSheet].getCell(0, 25).getContents().toString() + " - " + kana[2].getCell(0, 25).getContents().toString();
			break;
		case 102:
			output = kana[useSheet].getCell(2, 25).getContents().toString() + " - " + kana[2].getCell(2, 25).getContents().toString();
			break;
		case 103:
			output = kana[useSheet].getCell(4, 25).getContents().toString() + " - " + kana[2].getCell(4, 25).getContents().toString();
			break;
		default:
			// Negative indices also land here and get "ERROR" instead of an exception.
			output = "ERROR";
			break;
		}
		return output;
	}
	
	/**
	 * Loads the kana workbook and keeps its first three sheets in the static kana array for both
	 * getKana methods. If loading throws, the error is printed, temp stays null and the next line
	 * throws NullPointerException, so kana keeps its earlier contents.
	 */
	public static void prepareKana(File _kana) {
		Workbook temp = null;
		try {
			temp = Workbook.getWorkbook(_kana);
		} catch (BiffException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Sheet 0 is read when katakana is false and sheet 1 when it is true. Sheet 2 supplies the
		// paired text in the two-argument getKana and is read alone when english is set.
		kana[0] = temp.getSheet(0);
		kana[1] = temp.getSheet(1);
		kana[2] = temp.getSheet(2);
	}
	
	/**
	 * Returns one cell for index from a single kana sheet. It uses the same index-to-cell mapping
	 * as the two-argument getKana, without the joined pair. english picks sheet 2 and overrides
	 * katakana; otherwise true picks sheet 1 and false picks sheet 0. prepareKana must have run
	 * first, or the sheet lookup meets a null entry.
	 */
	public static CharSequence getKana(int index, boolean katakana, boolean english) {
		int useSheet;
		if (english) {
			useSheet = 2;
		} else {
			if (katakana) {
				useSheet = 1;
			} else {
				useSheet = 0;
			}
		}
		String output;
		// Index 44 reads column 2 of row 9, the middle one of the three entries that row holds.
		// Index 45 reads column 4 of the same row.
		switch(index) {
		case 0:
			output = kana[useSheet].getCell(0, 0).getContents().toString();
			break;
		case 1: 
			output = kana[useSheet].getCell(1, 0).getContents().toString();
			break;
		case 2:
			output = kana[useSheet].getCell(2, 0).getContents().toString();
			break;
		case 3:
			output = kana[useSheet].getCell(3, 0).getContents().toString();
			break;
		case 4:
			output = kana[useSheet].getCell(4, 0).getContents().toString();
			break;
		case 5:
			output = kana[useSheet].getCell(0, 1).getContents().toString();
			break;
		case 6:
			output = kana[useSheet].getCell(1, 1).getContents().toString();
			break;
		case 7:
			output = kana[useSheet].getCell(2, 1).getContents().toString();
			break;
		case 8:
			output = kana[useSheet].getCell(3, 1).getContents().toString();
			break;
		case 9:
			output = kana[useSheet].getCell(4, 1).getContents().toString();
			break;
		case 10:
			output = kana[useSheet].getCell(0, 2).getContents().toString();
			break;
		case 11:
			output = kana[useSheet].getCell(1, 2).getContents().toString();
			break;
		case 12:
			output = kana[useSheet].getCell(2, 2).getContents().toString();
			break;
		case 13:
			output = kana[useSheet].getCell(3, 2).getContents().toString();
			break;
		case 14:
			output = kana[useSheet].getCell(4, 2).getContents().toString();
			break;
		case 15:
			output = kana[useSheet].getCell(0, 3).getContents().toString();
			break;
		case 16:
			output = kana[useSheet].getCell(1, 3).getContents().toString();
			break;
		case 17:
			output = kana[useSheet].getCell(2, 3).getContents().toString();
			break;
		case 18:
			output = kana[useSheet].getCell(3, 3).getContents().toString();
			break;
		case 19:
			output = kana[useSheet].getCell(4, 3).getContents().toString();
			break;
		case 20:
			output = kana[useSheet].getCell(0, 4).getContents().toString();
			break;
		case 21:
			output = kana[useSheet].getCell(1, 4).getContents().toString();
			break;
		case 22:
			output = kana[useSheet].getCell(2, 4).getContents().toString();
			break;
		case 23:
			output = kana[useSheet].getCell(3, 4).getContents().toString();
			break;
		case 24:
			output = kana[useSheet].getCell(4, 4).getContents().toString();
			break;
		case 25:
			output = kana[useSheet].getCell(0, 5).getContents().toString();
			break;
		case 26:
			output = kana[useSheet].getCell(1, 5).getContents().toString();
			break;
		case 27:
			output = kana[useSheet].getCell(2, 5).getContents().toString();
			break;
		case 28:
			output = kana[useSheet].getCell(3, 5).getContents().toString();
			break;
		case 29:
			output = kana[useSheet].getCell(4, 5).getContents().toString();
			break;
		case 30:
			output = kana[useSheet].getCell(0, 6).getContents().toString();
			break;
		case 31:
			output = kana[useSheet].getCell(1, 6).getContents().toString();
			break;
		case 32:
			output = kana[useSheet].getCell(2, 6).getContents().toString();
			break;
		case 33:
			output = kana[useSheet].getCell(3, 6).getContents().toString();
			break;
		case 34:
			output = kana[useSheet].getCell(4, 6).getContents().toString();
			break;
		case 35:
			output = kana[useSheet].getCell(0, 7).getContents().toString();
			break;
		case 36:
			output = kana[useSheet].getCell(2, 7).getContents().toString();
			break;
		case 37:
			output = kana[useSheet].getCell(4, 7).getContents().toString();
			break;
		case 38:
			output = kana[useSheet].getCell(0, 8).getContents().toString();
			break;
		case 39:
			output = kana[useSheet].getCell(1, 8).getContents().toString();
			break;
		case 40:
			output = kana[useSheet].getCell(2, 8).getContents().toString();
			break;
		case 41:
			output = kana[useSheet].getCell(3, 8).getContents().toString();
			break;
		case 42:
			output = kana[useSheet].getCell(4, 8).getContents().toString();
			break;
		case 43:
			output = kana[useSheet].getCell(0, 9).getContents().toString();
			break;
		case 44:
			output = kana[useSheet].getCell(2, 9).getContents().toString();
			break;
		case 45:
			output = kana[useSheet].getCell(4, 9).getContents().toString();
			break;
		case 46:
			output = kana[useSheet].getCell(0, 10).getContents().toString();
			break;
		case 47:
			output = kana[useSheet].getCell(1, 10).getContents().toString();
			break;
		case 48:
			output = kana[useSheet].getCell(2, 10).getContents().toString();
			break;
		case 49:
			output = kana[useSheet].getCell(3, 10).getContents().toString();
			break;
		case 50:
			output = kana[useSheet].getCell(4, 10).getContents().toString();
			break;
		case 51:
			output = kana[useSheet].getCell(0, 11).getContents().toString();
			break;
		case 52:
			output = kana[useSheet].getCell(1, 11).getContents().toString();
			break;
		case 53:
			output = kana[useSheet].getCell(2, 11).getContents().toString();
			break;
		case 54:
			output = kana[useSheet].getCell(3, 11).getContents().toString();
			break;
		case 55:
			output = kana[useSheet].getCell(4, 11).getContents().toString();
			break;
		case 56:
			output = kana[useSheet].getCell(0, 12).getContents().toString();
			break;
		case 57:
			output = kana[useSheet].getCell(1, 12).getContents().toString();
			break;
		case 58:
			output = kana[useSheet].getCell(2, 12).getContents().toString();
			break;
		case 59:
			output = kana[useSheet].getCell(3, 12).getContents().toString();
			break;
		case 60:
			output = kana[useSheet].getCell(4, 12).getContents().toString();
			break;
		case 61:
			output = kana[useSheet].getCell(0, 13).getContents().toString();
			break;
		case 62:
			output = kana[useSheet].getCell(1, 13).getContents().toString();
			break;
		case 63:
			output = kana[useSheet].getCell(2, 13).getContents().toString();
			break;
		case 64:
			output = kana[useSheet].getCell(3, 13).getContents().toString();
			break;
		case 65:
			output = kana[useSheet].getCell(4, 13).getContents().toString();
			break;
		case 66:
			output = kana[useSheet].getCell(0, 14).getContents().toString();
			break;
		case 67:
			output = kana[useSheet].getCell(1, 14).getContents().toString();
			break;
		case 68:
			output = kana[useSheet].getCell(2, 14).getContents().toString();
			break;
		case 69:
			output = kana[useSheet].getCell(3, 14).getContents().toString();
			break;
		case 70:
			output = kana[useSheet].getCell(4, 14).getContents().toString();
			break;
		case 71:
			output = kana[useSheet].getCell(0, 15).getContents().toString();
			break;
		case 72:
			output = kana[useSheet].getCell(2, 15).getContents().toString();
			break;
		case 73:
			output = kana[useSheet].getCell(4, 15).getContents().toString();
			break;
		case 74:
			output = kana[useSheet].getCell(0, 16).getContents().toString();
			break;
		case 75:
			output = kana[useSheet].getCell(2, 16).getContents().toString();
			break;
		case 76:
			output = kana[useSheet].getCell(4, 16).getContents().toString();
			break;
		case 77:
			output = kana[useSheet].getCell(0, 17).getContents().toString();
			break;
		case 78:
			output = kana[useSheet].getCell(2, 17).getContents().toString();
			break;
		case 79:
			output = kana[useSheet].getCell(4, 17).getContents().toString();
			break;
		case 80:
			output = kana[useSheet].getCell(0, 18).getContents().toString();
			break;
		case 81:
			output = kana[useSheet].getCell(2, 18).getContents().toString();
			break;
		case 82:
			output = kana[useSheet].getCell(4, 18).getContents().toString();
			break;
		case 83:
			output = kana[useSheet].getCell(0, 19).getContents().toString();
			break;
		case 84:
			output = kana[useSheet].getCell(2, 19).getContents().toString();
			break;
		case 85:
			output = kana[useSheet].getCell(4, 19).getContents().toString();
			break;
		case 86:
			output = kana[useSheet].getCell(0, 20).getContents().toString();
			break;
		case 87:
			output = kana[useSheet].getCell(2, 20).getContents().toString();
			break;
		case 88:
			output = kana[useSheet].getCell(4, 20).getContents().toString();
			break;
		case 89:
			output = kana[useSheet].getCell(0, 21).getContents().toString();
			break;
		case 90:
			output = kana[useSheet].getCell(2, 21).getContents().toString();
			break;
		case 91:
			output = kana[useSheet].getCell(4, 21).getContents().toString();
			break;
		case 92:
			output = kana[useSheet].getCell(0, 22).getContents().toString();
			break;
		case 93:
			output = kana[useSheet].getCell(2, 22).getContents().toString();
			break;
		case 94:
			output = kana[useSheet].getCell(4, 22).getContents().toString();
			break;
		case 95:
			output = kana[useSheet].getCell(0, 23).getContents().toString();
			break;
		case 96:
			output = kana[useSheet].getCell(2, 23).getContents().toString();
			break;
		case 97:
			output = kana[useSheet].getCell(4, 23).getContents().toString();
			break;
		case 98:
			output = kana[useSheet].getCell(0, 24).getContents().toString();
			break;
		case 99:
			output = kana[useSheet].getCell(2, 24).getContents().toString();
			break;
		case 100:
			output = kana[useSheet].getCell(4, 24).getContents().toString();
			break;
		case 101:
			output = kana[useSheet].getCell(0, 25).getContents().toString();
			break;
		case 102:
			output = kana[useSheet].getCell(2, 25).getContents().toString();
			break;
		case 103:
			output = kana[useSheet].getCell(4, 25).getContents().toString();
			break;
		default:
			output = "ERROR";
			break;
		}
		return output;
	}
}
