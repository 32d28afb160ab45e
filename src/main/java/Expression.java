/**
 * A sum of terms that starts at zero and grows as each parsed term is added.
 */
public class Expression extends Polynomial{
    public Expression() {
        super();
    }

    public void addTerm(Polynomial poly) {
        super.addPolynomial(poly);
    }
}
