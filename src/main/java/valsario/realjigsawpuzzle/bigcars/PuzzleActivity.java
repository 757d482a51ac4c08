/*
 * Starts the app with a new PuzzleView as the activity's whole content.
 */
package valsario.realjigsawpuzzle.bigcars;

import android.app.Activity;
import android.os.Bundle;

public class PuzzleActivity extends Activity {
@Override
protected void onCreate(Bundle savedInstanceState){
	super.onCreate(savedInstanceState);
	setContentView(new PuzzleView(this));
}
}
