/**
 * A single x^n unit with coefficient one, where n comes from the given Number.
 */
public class Power extends Polynomial{
    public Power(Number exponent) {
        super();
        super.setPower(exponent);
    }
}
