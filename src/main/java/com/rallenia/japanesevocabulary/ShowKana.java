/*
 * Shows a chart of 104 kana in either hiragana or katakana, and opens KanaQuiz in whichever script
 * is on screen. On creation it copies kana.xls from the app assets into app storage if the file is
 * not there yet, then hands the file to SheetHandler.prepareKana. It then binds the chart's
 * TextViews, fills them through SheetHandler.getKana and attaches the button listeners. The
 * isKatakana flag is the shared state: the toggle button flips it, setText reads it, and the quiz
 * launch passes it on.
 */
package com.rallenia.japanesevocabulary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ShowKana extends Activity
{
	Button			toggleButton, quizButton;
	/**
	 * One view per chart cell. The array length bounds the loop in setText, so it must match the
	 * 104 entries, indices 0 to 103, filled in initText.
	 */
	TextView[]		kana	= new TextView[104];
	Intent			intent;
	/**
	 * False means hiragana is shown; the quiz receives this value as the "isKatakana" extra.
	 */
	boolean			isKatakana;
	File			kanaSheet;
	
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		// Each creation starts on hiragana, because the flag is reset here and not restored from
		// savedInstanceState.
		isKatakana = false;
		super.onCreate( savedInstanceState );
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		setContentView( R.layout.activity_show_kana );
		toggleButton = (Button) findViewById( R.id.button1 );
		quizButton = (Button) findViewById( R.id.button2 );
		
		kanaSheet = new File( getFilesDir().getPath() + "kana.xls" );
		// Copy the bundled kana sheet out of the assets on first run
		if( !kanaSheet.exists() )
		{
			try
			{
				// Missing parent directories are created first, since createNewFile throws
				// IOException when the parent is absent.
				kanaSheet.getParentFile().mkdirs();
				kanaSheet.createNewFile();
				InputStream in = null;
				OutputStream out = null;
				in = getAssets().open( "kana.xls" );
				// The copy goes in 1024-byte chunks, and read returns -1 at the end of the stream.
				byte[] buffer = new byte[1024];
				int read;
				
				try
				{
					out = new FileOutputStream( kanaSheet );
					while( ( read = in.read( buffer ) ) != -1 )
					{
						// Only the bytes just read are written, so the last short chunk adds no
						// leftover buffer data; for example, a 2500-byte asset is written as 1024,
						// 1024 and 452 bytes.
						out.write( buffer, 0, read );
					}
					
				}
				catch( IOException e )
				{
					e.printStackTrace();
					// A failed write leaves a partial file, and deleting it makes the exists check
					// fail on the next start so the copy is tried again.
					kanaSheet.delete();
				}
				finally
				{
					try
					{
						in.close();
						// out stays null if the FileOutputStream constructor threw, so it is
						// closed only when it was opened; in was opened before this try and is
						// non-null here.
						if( out != null )
							out.close();
					}
					catch( IOException e )
					{
						e.printStackTrace();
					}
				}
			}
			catch( IOException e )
			{
				// Failures creating the file or opening the asset are logged and the file is removed,
				// so the next start copies it again.
				e.printStackTrace();
				kanaSheet.delete();
			}
		}
		// This runs whether or not the copy succeeded, and before setText reads any cell through
		// SheetHandler.getKana.
		SheetHandler.prepareKana( kanaSheet );
		// Must come before setText, which calls setText on every array element and would hit null
		// entries otherwise.
		initText();
		setText();
		createListeners();
	}
	
	private void createListeners()
	{
		toggleButton.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				// Each tap flips the script, then redraws all cells and the button label.
				isKatakana = !isKatakana;
				setText();
			}
		} );
		quizButton.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				intent = new Intent( getApplicationContext(), KanaQuiz.class );
				// The quiz opens in the script the chart currently shows.
				intent.putExtra( "isKatakana", isKatakana );
				startActivity( intent );
			}
		} );
	}
	
	/**
	 * The label names the script a tap switches to, not the one on screen: while katakana is shown
	 * it reads "Hiragana".
	 */
	private void setText()
	{
		if( isKatakana )
			toggleButton.setText( "Hiragana" );
		else
			toggleButton.setText( "Katakana" );
		for( int i = 0; i < kana.length; i++ )
		{
			// Array position i is the index passed to SheetHandler, so the view order in initText
			// decides which sheet entry appears in each cell.
			kana[i].setText( SheetHandler.getKana( i, isKatakana ) );
		}
	}
	
	private void initText()
	{
		// The view order is the vowels and the plain rows through wa, n and wo (0 to 45), then ga
		// through po (46 to 70), then the three-per-row combined sounds kya through pyo (71 to
		// 103).
		kana[0] = (TextView) findViewById( R.id.a );
		kana[1] = (TextView) findViewById( R.id.i );
		kana[2] = (TextView) findViewById( R.id.u );
		kana[3] = (TextView) findViewById( R.id.e );
		kana[4] = (TextView) findViewById( R.id.o );
		kana[5] = (TextView) findViewById( R.id.ka );
		kana[6] = (TextView) findViewById( R.id.ki );
		kana[7] = (TextView) findViewById( R.id.ku );
		kana[8] = (TextView) findViewById( R.id.ke );
		kana[9] = (TextView) findViewById( R.id.ko );
		kana[10] = (TextView) findViewById( R.id.sa );
		kana[11] = (TextView) findViewById( R.id.shi );
		kana[12] = (TextView) findViewById( R.id.su );
		kana[13] = (TextView) findViewById( R.id.se );
		kana[14] = (TextView) findViewById( R.id.so );
		kana[15] = (TextView) findViewById( R.id.ta );
		kana[16] = (TextView) findViewById( R.id.chi );
		kana[17] = (TextView) findViewById( R.id.tsu );
		kana[18] = (TextView) findViewById( R.id.te );
		kana[19] = (TextView) findViewById( R.id.to );
		kana[20] = (TextView) findViewById( R.id.na );
		kana[21] = (TextView) findViewById( R.id.ni );
		kana[22] = (TextView) findViewById( R.id.nu );
		kana[23] = (TextView) findViewById( R.id.ne );
		kana[24] = (TextView) findViewById( R.id.no );
		kana[25] = (TextView) findViewById( R.id.ha );
		kana[26] = (TextView) findViewById( R.id.hi );
		kana[27] = (TextView) findViewById( R.id.fu );
		kana[28] = (TextView) findViewById( R.id.he );
		kana[29] = (TextView) findViewById( R.id.ho );
		kana[30] = (TextView) findViewById( R.id.ma );
		kana[31] = (TextView) findViewById( R.id.mi );
		kana[32] = (TextView) findViewById( R.id.mu );
		kana[33] = (TextView) findViewById( R.id.me );
		kana[34] = (TextView) findViewById( R.id.mo );
		kana[35] = (TextView) findViewById( R.id.ya );
		kana[36] = (TextView) findViewById( R.id.yu );
		kana[37] = (TextView) findViewById( R.id.yo );
		kana[38] = (TextView) findViewById( R.id.ra );
		kana[39] = (TextView) findViewById( R.id.ri );
		kana[40] = (TextView) findViewById( R.id.ru );
		kana[41] = (TextView) findViewById( R.id.re );
		kana[42] = (TextView) findViewById( R.id.ro );
		kana[43] = (TextView) findViewById( R.id.wa );
		kana[44] = (TextView) findViewById( R.id.n );
		kana[45] = (TextView) findViewById( R.id.wo );
		kana[46] = (TextView) findViewById( R.id.ga );
		kana[47] = (TextView) findViewById( R.id.gi );
		kana[48] = (TextView) findViewById( R.id.gu );
		kana[49] = (TextView) findViewById( R.id.ge );
		kana[50] = (TextView) findViewById( R.id.go );
		kana[51] = (TextView) findViewById( R.id.za );
		kana[52] = (TextView) findViewById( R.id.ji );
		kana[53] = (TextView) findViewById( R.id.zu );
		kana[54] = (TextView) findViewById( R.id.ze );
		kana[55] = (TextView) findViewById( R.id.zo );
		kana[56] = (TextView) findViewById( R.id.da );
		kana[57] = (TextView) findViewById( R.id.ji2 );
		kana[58] = (TextView) findViewById( R.id.dzu );
		kana[59] = (TextView) findViewById( R.id.de );
		kana[60] = (TextView) findViewById( R.id.do1 );
		kana[61] = (TextView) findViewById( R.id.ba );
		kana[62] = (TextView) findViewById( R.id.bi );
		kana[63] = (TextView) findViewById( R.id.bu );
		kana[64] = (TextView) findViewById( R.id.be );
		kana[65] = (TextView) findViewById( R.id.bo );
		kana[66] = (TextView) findViewById( R.id.pa );
		kana[67] = (TextView) findViewById( R.id.pi );
		kana[68] = (TextView) findViewById( R.id.pu );
		kana[69] = (TextView) findViewById( R.id.pe );
		kana[70] = (TextView) findViewById( R.id.po );
		kana[71] = (TextView) findViewById( R.id.kya );
		kana[72] = (TextView) findViewById( R.id.kyu );
		kana[73] = (TextView) findViewById( R.id.kyo );
		kana[74] = (TextView) findViewById( R.id.sha );
		kana[75] = (TextView) findViewById( R.id.shu );
		kana[76] = (TextView) findViewById( R.id.sho );
		kana[77] = (TextView) findViewById( R.id.cha );
		kana[78] = (TextView) findViewById( R.id.chu );
		kana[79] = (TextView) findViewById( R.id.cho );
		kana[80] = (TextView) findViewById( R.id.nya );
		kana[81] = (TextView) findViewById( R.id.nyu );
		kana[82] = (TextView) findViewById( R.id.nyo );
		kana[83] = (TextView) findViewById( R.id.hya );
		kana[84] = (TextView) findViewById( R.id.hyu );
		kana[85] = (TextView) findViewById( R.id.hyo );
		kana[86] = (TextView) findViewById( R.id.mya );
		kana[87] = (TextView) findViewById( R.id.myu );
		kana[88] = (TextView) findViewById( R.id.myo );
		kana[89] = (TextView) findViewById( R.id.rya );
		kana[90] = (TextView) findViewById( R.id.ryu );
		kana[91] = (TextView) findViewById( R.id.ryo );
		kana[92] = (TextView) findViewById( R.id.gya );
		kana[93] = (TextView) findViewById( R.id.gyu );
		kana[94] = (TextView) findViewById( R.id.gyo );
		kana[95] = (TextView) findViewById( R.id.ja );
		kana[96] = (TextView) findViewById( R.id.ju );
		kana[97] = (TextView) findViewById( R.id.jo );
		kana[98] = (TextView) findViewById( R.id.bya );
		kana[99] = (TextView) findViewById( R.id.byu );
		kana[100] = (TextView) findViewById( R.id.byo );
		kana[101] = (TextView) findViewById( R.id.pya );
		kana[102] = (TextView) findViewById( R.id.pyu );
		kana[103] = (TextView) findViewById( R.id.pyo );
	}
	
}
