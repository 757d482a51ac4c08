/*
 * Animates and draws one floating picture on the parent PuzzleView canvas. update eases the lift h
 * and tilt angle toward targets that flip back and forth, and draw paints the shadow and then the
 * picture from those values.
 */
package valsario.realjigsawpuzzle.bigcars;

import android.graphics.Matrix;

public class AdvPic {
Matrix matrix=new Matrix();
Matrix matrixShade=new Matrix();
PuzzleView parent;
public float x,y;
public float dx,dy;
public float angle;
public float h;
public float ta;
public float th;
public int stepa;
public int steph;
public int index;
public AdvPic(PuzzleView picView,float newX,float newY,float newDx,float newDy,float newAngle,float newH,int newIndex){
	parent=picView;
	x=newX;
	y=newY;
	dx=newDx;
	dy=newDy;
	angle=newAngle;
	h=newH;
	index=newIndex;
	th=h;
	steph=0;
}
public void set(float newX,float newY,float newDx,float newDy,float newAngle,float newH,int newIndex){
	x=newX;
	y=newY;
	dx=newDx;
	dy=newDy;
	angle=newAngle;
	h=newH;
	index=newIndex;
}
public void setTargetH(float newTargetHeight,int step){
	th=newTargetHeight;
	steph=step;
}
public void setTargetAngle(float newTargetAngle,int step){
	ta=newTargetAngle;
	stepa=step;
}
public void draw(){
	matrix.reset();
	// Rotation pivots on the bitmap centre, then scaling maps bitmap pixels onto a dx by dy box
	// placed at x,y.
	matrix.postRotate(angle, parent.bmp[index].getWidth()/2,parent.bmp[index].getHeight()/2);
	matrix.postScale(dx/parent.bmp[index].getWidth(),dy/parent.bmp[index].getHeight());
	matrix.postTranslate(x, y);
	float shade=dx/(1.0f-h);
	matrixShade.set(matrix);
	// Lift enlarges the shadow: at h=0.1 it is scaled by 1/0.9, about 1.11, so h must stay below
	// 1.
	matrixShade.preScale(1.0f/(1.0f-h), 1.0f/(1.0f-h));
	matrixShade.preTranslate((dx-shade)/2, (dx-shade)/2);
	float kView=h/2.0f;
	matrix.preScale(1.0f/(1.0f-kView),1.0f/(1.0f-kView));
	matrix.preTranslate(0, -dx*kView*3);
	// shadow first, then the picture on top of it
	parent.canvas.drawBitmap(parent.bmp[5],matrixShade,parent.bmpPaint);
	parent.canvas.drawBitmap(parent.bmp[index],matrix,parent.bmpPaint);
}
public void update(){
	if(steph!=0){
		if(steph==1){
			h=th;
		}else h+=(th-h)/steph;
		steph--;
	}else{
		if(h==0.0f){
			th=0.1f;
			steph=100;
		}else{
			th=0.0f;
			steph=100;
		}
	}
	if(stepa!=0){
		if(stepa==1){
			angle=ta;
		}else angle+=(ta-angle)/stepa;
		stepa--;
	}else{
		if(angle==-5.0f){
			ta=5.0f;
			stepa=77;
		}else{
			ta=-5.0f;
			stepa=77;
		}
	}
}
/**
 * Tests only the unrotated, unlifted box.
 */
boolean isInside(float newX,float newY){
	return (newX>=x && newX<=(x+dx) && newY>=y && newY<=(y+dy));
}
}
