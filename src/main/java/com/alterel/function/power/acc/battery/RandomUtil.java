/*
 * Scales a shared Random's nextFloat by max minus min, adds min and truncates, so min 2 and max 5
 * yield 2, 3 or 4; when min >= max it returns min.
 */
package com.alterel.function.power.acc.battery;

import java.util.Random;

public class RandomUtil {

    private static final Random random = new Random();

    public static int randomInRange(int min, int max){
        if(min< max){
            return (int) (random.nextFloat()*(max-min)+min);
        } else {
            return min;
        }
    }
}
