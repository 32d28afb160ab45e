/**
 * A single exp(poly) unit with coefficient one; a zero poly leaves the constant 1.
 */
public class Exponential extends Polynomial{
    public Exponential(Polynomial poly) {
        super();
        super.setExpr(poly);
    }
}
