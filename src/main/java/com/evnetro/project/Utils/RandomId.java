/*
 * Returns a random int from 0 up to, but not including, num; num must be positive.
 */
package com.evnetro.project.Utils;

import java.util.Random;

public class RandomId {

    public static int getNum(int num) {
        Random random = new Random();
        return random.nextInt(num);
    }
}
