/*
 * A product of factors that starts from the constant 1 and multiplies each factor in.
 */
import java.math.BigInteger;

public class Term extends Polynomial{
    public Term() {
        super();
        super.setNumber(BigInteger.ONE);
    }

    public void addFactor(Polynomial poly) {
        super.multPolynomial(poly);
    }
}
