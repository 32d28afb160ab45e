/*
 * A constant polynomial: when the sign flag is false the magnitude is negated, and the value
 * becomes the coefficient of the constant unit.
 */
import java.math.BigInteger;

public class Number extends Polynomial{
    private final BigInteger number;

    public Number(boolean sign,BigInteger number) {
        super();
        if (sign) {
            this.number = number;
        } else {
            this.number = number.negate();
        }
        super.setNumber(this.number);
    }

    public BigInteger getNumber() {
        return number;
    }
}
