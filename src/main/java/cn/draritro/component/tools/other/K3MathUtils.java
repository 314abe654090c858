/*
 * Does decimal arithmetic through BigDecimal instead of binary doubles.
 */
package cn.draritro.component.tools.other;

import java.math.BigDecimal;

/**
 * 精确的十进制运算.
 */
public class K3MathUtils {

    public static double div(int a, double b) {
        // Rounds the quotient half-up to 10 decimal places, so div(1, 3) gives 0.3333333333; a b
        // of 0 throws ArithmeticException.
        return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), 10, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double mul(double a, int b) {
        return BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).doubleValue();
    }
}
