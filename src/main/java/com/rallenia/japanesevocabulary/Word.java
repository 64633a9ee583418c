/*
 * Holds one vocabulary entry read from a spreadsheet row: kanji, kana, romaji and four
 * translations. Two selectors pick which kana form and which translation the getters return, and
 * the toggle methods step them along. The learned flag is read from SheetHandler on construction,
 * and setLearned writes it back.
 */
package com.rallenia.japanesevocabulary;

import jxl.Cell;

public class Word
{
	String			KANJI, KANA, ROMAJI, BING, GOOGLE, PROMT, JTALK, showKana = "Tap to show kana/romaji",
			showTranslation = "Tap to display the different translations";
	int				id, part;
	boolean			isLearned;
	SheetHandler	handler;
	enum DISPLAYING
	{
		KANA, ROMAJI, BING, GOOGLE, PROMT, JTALK
	};
	/**
	 * Both selectors use the DISPLAYING enum; the translation starts on BING and the kana line on
	 * ROMAJI.
	 */
	DISPLAYING	currentTranslation	= DISPLAYING.BING, currentKana = DISPLAYING.ROMAJI;
	
	/**
	 * The row needs at least seven cells, since columns 0 to 6 are read in order. The sheet row
	 * becomes id, which is also the key for the learned lookup and update.
	 */
	public Word( Cell[] row, int part, int sheetRow, SheetHandler sheetHandler )
	{
		id = sheetRow;
		this.part = part;
		this.handler = sheetHandler;
		isLearned = handler.isLearned( id );
		KANJI = row[0].getContents().toString();
		KANA = row[1].getContents().toString();
		ROMAJI = row[2].getContents().toString();
		BING = row[3].getContents().toString();
		GOOGLE = row[4].getContents().toString();
		PROMT = row[5].getContents().toString();
		JTALK = row[6].getContents().toString();
	}
	
	public boolean setLearned( boolean isLearned )
	{
		this.isLearned = isLearned;
		// The change is forwarded to the handler under this word's row id, and the new value is
		// returned.
		handler.setLearned( id, isLearned, "wiki" );
		return isLearned;
	}
	
	public String getTranslation()
	{
		String res = "ERROR";
		// A selector holding KANA or ROMAJI falls to default and yields "ERROR".
		switch( currentTranslation )
		{
		case BING:
		{
			res = BING;
			break;
		}
		case GOOGLE:
		{
			res = GOOGLE;
			break;
		}
		case PROMT:
		{
			res = PROMT;
			break;
		}
		case JTALK:
		{
			res = JTALK;
			break;
		}
		default:
			break;
		}
		return res;
	}
	
	public String getKana()
	{
		String res = "ERROR";
		switch( currentKana )
		{
		case KANA:
		{
			res = KANA;
			break;
		}
		case ROMAJI:
		{
			res = ROMAJI;
			break;
		}
		default:
			break;
		}
		return res;
	}
	
	public String toggleKana()
	{
		switch( currentKana )
		{
		case KANA:
		{
			currentKana = DISPLAYING.ROMAJI;
			break;
		}
		case ROMAJI:
		{
			currentKana = DISPLAYING.KANA;
			break;
		}
		default:
			break;
		}
		return getKana();
	}
	
	/**
	 * Cycles BING, JTALK, GOOGLE, PROMT and back to BING, returning the newly selected text.
	 */
	public String toggleTranslation()
	{
		switch( currentTranslation )
		{
		case BING:
		{
			currentTranslation = DISPLAYING.JTALK;
			break;
		}
		case GOOGLE:
		{
			currentTranslation = DISPLAYING.PROMT;
			break;
		}
		case PROMT:
		{
			currentTranslation = DISPLAYING.BING;
			break;
		}
		case JTALK:
		{
			currentTranslation = DISPLAYING.GOOGLE;
			break;
		}
		default:
			break;
		}
		return getTranslation();
	}
	
	public CharSequence getSiteName()
	{
		String siteName=null;
		switch( currentTranslation )
		{
		case BING:
		{
			siteName = "[Bing]";
			break;
		}
		case GOOGLE:
		{
			siteName = "[Google]";
			break;
		}
		case PROMT:
		{
			siteName = "[Promt]";
			break;
		}
		case JTALK:
		{
			siteName = "[JTalk]";
			break;
		}
	}
		// This is null when the selector holds KANA or ROMAJI, since no case matches them.
		return siteName;
	}
}
