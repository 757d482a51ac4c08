package valsario.realjigsawpuzzle.bigcars;

/**
 * One picture of the pack: its drawable, its thumbnail's slot in PuzzleView.extBmp and the cols x
 * rows it is cut into. The parent view, the name and the four plain numbers Extension passes are
 * not read.
 */
public class Library {
int pic;
int thumb;
int cols;
int rows;
public Library(PuzzleView parent,String name,int newPic,int newThumb,int a,int b,int newCols,int newRows,int c,int d){
	pic=newPic;
	thumb=newThumb;
	cols=newCols;
	rows=newRows;
}
}
