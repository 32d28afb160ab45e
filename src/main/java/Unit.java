/*
 * One monomial, x^index times exp(expression), whose exp part is absent when expression is null or
 * zero. Polynomial merges like units with isEqual, does arithmetic and calculus through multiply
 * and differ, and prints through makeGcd and unitOut. exprIndex only affects printing: it is the
 * power written after exp(...) once makeGcd has pulled a common factor out of the argument, and
 * every other constructor call passes 1.
 */
import java.math.BigInteger;

public class Unit {
    private final BigInteger index;
    /**
     * True only for a non-zero exponent polynomial; the methods below test this flag instead of
     * checking expression for null.
     */
    private final boolean expValid;
    private final Polynomial expression;
    private final BigInteger exprIndex;

    public Unit(BigInteger index,Polynomial expression,BigInteger exprIndex) {
        this.index = index;
        this.expression = expression;
        if (expression == null) {
            expValid = false;
        } else {
            // isZero also strips zero entries from the given polynomial.
            expValid = !expression.isZero();
        }
        this.exprIndex = exprIndex;
    }

    /**
     * Compares the index and the exp argument only; exprIndex is ignored.
     */
    public boolean isEqual(Unit tmp) {
        if (index.compareTo(tmp.index) != 0) {
            return false;
        }
        if (expValid) {
            return tmp.expValid && expression.isEqual(tmp.expression);
        } else {
            return !tmp.expValid;
        }
    }

    /**
     * x^a*exp(f) times x^b*exp(g) gives x^(a+b)*exp(f+g). Copies keep both operands unchanged, and
     * a cancelled sum drops the exp, e.g. exp(x)*exp(-x) leaves only the power of x.
     */
    public static Unit multiply(Unit a,Unit b) {
        Polynomial expression = null;
        if (a.expValid) {
            if (b.expValid) {
                expression = Polynomial.copy(a.expression);
                expression.addPolynomial(Polynomial.copy(b.expression));
                if (expression.isZero()) {
                    expression = null;
                }
            } else {
                expression = Polynomial.copy(a.expression);
            }
        } else {
            if (b.expValid) {
                expression = Polynomial.copy(b.expression);
            }
        }
        BigInteger index = a.index.add(b.index);
        return new Unit(index,expression,BigInteger.ONE);
    }

    /**
     * Uses the product rule, d(x^n*exp(f)) = n*x^(n-1)*exp(f) + x^n*f'*exp(f), built as two Terms
     * and then summed.
     */
    public Polynomial differ() {
        Term term1 = new Term();
        Number number1 = new Number(true,index);    //n
        term1.addFactor(number1);
        Power power1;
        // For n = 0 the factor n already zeroes the term, so x^0 is used instead of x^-1.
        if (index.compareTo(BigInteger.ZERO) != 0) {
            power1 = new Power(new Number(true, index.subtract(BigInteger.ONE)));    //x^(n-1)
        } else {
            power1 = new Power(new Number(true,index));
        }
        term1.addFactor(power1);
        Exponential expo1 = null;
        if (expValid) {
            expo1 = new Exponential(Polynomial.copy(expression));   //exp(expression)
            term1.addFactor(expo1);
        }
        //n*x^(n-1)*exp(expression)

        Term term2 = new Term();
        Power power2 = new Power(new Number(true,index));    //x^n
        term2.addFactor(power2);
        if (expValid) {
            term2.addFactor(expression.differ());
            term2.addFactor(expo1);
        } else {
            // Without exp the second term is multiplied by zero and vanishes, e.g. x^3 gives
            // 3*x^2.
            term2.addFactor(new Number(true,BigInteger.ZERO));
        }
        //x^n*diff(expression)*exp(expression)

        Expression ans = new Expression();
        ans.addTerm(term1);
        ans.addTerm(term2);
        return ans;
    }

    /**
     * True without exp, or for exp alone at index 0; x*exp(x) needs brackets.
     */
    public boolean isFactor() {
        if (!expValid) {
            return true;
        }
        return index.compareTo(BigInteger.ZERO) == 0;
    }

    public boolean isConstant() {
        return index.compareTo(BigInteger.ZERO) == 0 && !expValid;
    }

    public static Unit copy(Unit unit) {
        BigInteger ansIndex = new BigInteger(unit.index.toString());
        Polynomial expression = null;
        if (unit.expValid) {
            expression = Polynomial.copy(unit.expression);
        }
        return new Unit(ansIndex,expression,BigInteger.ONE);
    }

    /**
     * Divides the argument by its coefficient gcd and keeps the gcd as exprIndex, e.g. exp(4*x+6)
     * becomes exp(2*x+3) with power 2. A unit without exp returns itself.
     */
    public Unit makeGcd() {
        if (!this.expValid) {
            return this;
        }
        Polynomial newExpr = Polynomial.copy(expression);
        BigInteger gcd = newExpr.makeGcd();
        return new Unit(index,newExpr,gcd);
    }

    /**
     * Writes the coefficient times the unit. A coefficient of 1 is omitted and -1 becomes a bare
     * minus when x or exp follows. ^index appears only when the index is not 1, and the exp
     * argument gets a second pair of brackets when it is not a single factor.
     */
    public String unitOut(BigInteger coefficient) {
        StringBuilder sb = new StringBuilder();
        BigInteger minusOne = new BigInteger("-1");
        if (index.compareTo(BigInteger.ZERO) == 0) {
            if (!expValid) {
                sb.append(coefficient);
            } else {
                if (coefficient.compareTo(minusOne) == 0) {
                    sb.append("-");
                } else if (coefficient.compareTo(BigInteger.ONE) != 0) {
                    sb.append(coefficient);
                    sb.append("*");
                }
                boolean flag = expression.isFactor();
                sb.append("exp(");
                if (!flag) {
                    sb.append("(");
                }
                sb.append(expression);
                if (!flag) {
                    sb.append(")");
                }
                sb.append(")");
                if (exprIndex.compareTo(BigInteger.ONE) != 0) {
                    sb.append("^");
                    sb.append(exprIndex);
                }
            }
        } else {
            if (coefficient.compareTo(minusOne) == 0) {
                sb.append("-x");
            } else if (coefficient.compareTo(BigInteger.ONE) == 0){
                sb.append("x");
            } else {
                sb.append(coefficient);
                sb.append("*x");
            }
            if (index.compareTo(BigInteger.ONE) != 0) {
                sb.append("^");
                sb.append(index);
            }
            if (expValid) {
                sb.append("*exp(");
                boolean flag = expression.isFactor();
                if (!flag) {
                    sb.append("(");
                }
                sb.append(expression);
                if (!flag) {
                    sb.append(")");
                }
                sb.append(")");
                if (exprIndex.compareTo(BigInteger.ONE) != 0) {
                    sb.append("^");
                    sb.append(exprIndex);
                }
            }
        }
        return sb.toString();
    }
}
