package valsario.realjigsawpuzzle.bigcars;

import java.util.Random;

public class Func {
Random random=new Random();
/** A random whole number from 0 to n-1. */
int rnd(int n){
	return random.nextInt(n);
}
}
