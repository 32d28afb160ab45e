/*
 * A sparse sum stored as a map from Unit, meaning x^n times an optional exp(...), to a BigInteger
 * coefficient. Unit defines no equals or hashCode, so keys are distinct objects and every merge
 * scans for a structurally equal key with Unit.isEqual. Arithmetic and differentiation rebuild the
 * map, and the subclasses only seed it through setNumber, setPower and setExpr. Zero coefficients
 * stay until simplify runs, which isFactor, isZero and toString trigger.
 */
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class Polynomial {
    private HashMap<Unit,BigInteger>hashMap;

    public Polynomial() {
        hashMap = new HashMap<>();
    }

    /**
     * Adds the coefficients of like units. Unmatched units from tmp are inserted as the same
     * objects, not copies, and sums of zero stay as entries.
     */
    public void addPolynomial(Polynomial tmp) {
        HashMap<Unit,BigInteger> tmpMap = tmp.hashMap;
        for (Unit tmpUnit : tmpMap.keySet()) {
            Unit key = null;
            for (Unit unit : hashMap.keySet()) {
                if (tmpUnit.isEqual(unit)) {
                    key = unit;
                    break;
                }
            }
            if (key != null) {
                BigInteger coefficient = hashMap.get(key).add(tmpMap.get(tmpUnit));
                hashMap.put(key,coefficient);
            } else {
                hashMap.put(tmpUnit,tmpMap.get(tmpUnit));
            }
        }
    }

    /**
     * Multiplies every pair of units and coefficients and merges equal products, e.g. (x+1)*(x+1)
     * yields x^2, x, x and 1, with the two x merged into 2*x. An empty factor empties the result,
     * and the argument's map is only read.
     */
    public void multPolynomial(Polynomial tmp) {
        HashMap<Unit,BigInteger>tmpMap = tmp.hashMap;
        HashMap<Unit,BigInteger>ans = new HashMap<>();
        for (Unit i : tmpMap.keySet()) {
            for (Unit j : hashMap.keySet()) {
                BigInteger coefficient = tmpMap.get(i).multiply(hashMap.get(j));
                Unit unit = Unit.multiply(i,j);
                Unit key = null;
                for (Unit ans1 : ans.keySet()) {
                    if (ans1.isEqual(unit)) {
                        key = ans1;
                        break;
                    }
                }
                if (key != null) {
                    ans.put(key,coefficient.add(ans.get(key)));
                } else {
                    ans.put(unit,coefficient);
                }
            }
        }
        hashMap = ans;
    }

    private void multConstant(BigInteger i) {
        HashMap<Unit,BigInteger>ans = new HashMap<>();
        for (Unit unit : hashMap.keySet()) {
            ans.put(unit,hashMap.get(unit).multiply(i));
        }
        hashMap = ans;
    }

    public void setNumber(BigInteger number) {
        hashMap.put(new Unit(BigInteger.ZERO,null,BigInteger.ONE),number);
    }

    public void setPower(Number number) {
        hashMap.put(new Unit(number.getNumber(),null,BigInteger.ONE),BigInteger.ONE);
    }

    /**
     * exp(poly) with coefficient 1; if poly is zero, the Unit drops the exp and leaves the
     * constant 1.
     */
    public void setExpr(Polynomial poly) {
        hashMap.put(new Unit(BigInteger.ZERO,poly,BigInteger.ONE),BigInteger.ONE);
    }

    /**
     * Divides every coefficient by their common gcd and returns it, e.g. 4*x+6 becomes 2*x+3 and
     * returns 2. BigInteger.gcd is non-negative, so coefficient signs are kept.
     */
    public BigInteger makeGcd() {
        BigInteger gcd = null;
        Iterator<BigInteger> iterator = hashMap.values().iterator();
        if (iterator.hasNext()) {
            gcd = iterator.next();
        }
        for (BigInteger i : hashMap.values()) {
            gcd = gcd.gcd(i);
        }
        HashMap<Unit,BigInteger>ans = new HashMap<>();
        for (Unit unit : hashMap.keySet()) {
            ans.put(unit,hashMap.get(unit).divide(gcd));
        }
        hashMap = ans;
        return gcd;
    }

    private void simplify() {
        // Zero entries are collected first and removed afterwards, because removing them while
        // iterating keySet would throw ConcurrentModificationException.
        ArrayList<Unit> delete = new ArrayList<>();
        for (Unit unit : hashMap.keySet()) {
            if (hashMap.get(unit).compareTo(BigInteger.ZERO) == 0) {
                delete.add(unit);
            }
        }
        if (!delete.isEmpty()) {
            for (Unit unit : delete) {
                hashMap.remove(unit);
            }
        }
    }

    public void negate() {
        HashMap<Unit,BigInteger>ans = new HashMap<>();
        for (Unit unit : hashMap.keySet()) {
            ans.put(unit,hashMap.get(unit).negate());
        }
        hashMap = ans;
    }

    /**
     * Compares by mutual matching: each unit on either side needs an equal unit with the same
     * coefficient on the other. Zero entries take part, since simplify is not called here.
     */
    public boolean isEqual(Polynomial tmp) {
        HashMap<Unit,BigInteger>tmpMap = tmp.hashMap;
        for (Unit tmpUnit : tmpMap.keySet()) {
            boolean flag = false;
            for (Unit unit : hashMap.keySet()) {
                if (tmpUnit.isEqual(unit) && tmpMap.get(tmpUnit).compareTo(hashMap.get(unit)) == 0) {
                    flag = true;
                    break;
                }
            }
            if (!flag) {
                return false;
            }
        }
        for (Unit unit : hashMap.keySet()) {
            boolean flag = false;
            for (Unit tmpUnit : tmpMap.keySet()) {
                if (unit.isEqual(tmpUnit) && tmpMap.get(tmpUnit).compareTo(hashMap.get(unit)) == 0) {
                    flag = true;
                    break;
                }
            }
            if (!flag) {
                return false;
            }
        }
        return true;
    }

    /**
     * Tells whether the sum can go inside exp( ) without extra brackets. That holds for a lone x^n
     * or exp(...) with coefficient 1, for a lone constant, and for an empty sum, which prints 0.
     * For example, x^2 gives true and 2*x gives false.
     */
    public boolean isFactor() {
        simplify();
        if (hashMap.size() > 1) {
            return false;
        }
        Iterator<Unit> iterator = hashMap.keySet().iterator();
        if (iterator.hasNext()) {
            Unit unit = iterator.next();
            if (hashMap.get(unit).compareTo(BigInteger.ONE) == 0) {
                return unit.isFactor();
            } else {
                return unit.isConstant();
            }
        }
        return true;
    }

    public boolean isZero() {
        simplify();
        return hashMap.isEmpty();
    }

    /**
     * Deep copy, so adding to a copied exp argument in Unit.multiply leaves the original untouched.
     */
    public static Polynomial copy(Polynomial poly) {
        Polynomial ans = new Polynomial();
        HashMap<Unit,BigInteger> polyMap = poly.hashMap;
        for (Unit unit : polyMap.keySet()) {
            BigInteger ansCoefficient = new BigInteger(polyMap.get(unit).toString());
            Unit ansUnit = Unit.copy(unit);
            ans.hashMap.put(ansUnit,ansCoefficient);
        }
        return ans;
    }

    /**
     * Differentiates term by term: each unit's derivative from Unit.differ is scaled by its
     * coefficient and added to the result.
     */
    public Polynomial differ() {
        Polynomial ans = new Polynomial();
        for (Unit unit : hashMap.keySet()) {
            Polynomial tmp = unit.differ();
            tmp.multConstant(hashMap.get(unit));
            ans.addPolynomial(tmp);
        }
        return ans;
    }

    @Override
    public String toString() {
        // Printing therefore also removes zero entries from the map.
        this.simplify();
        if (hashMap.isEmpty()) {
            return "0";
        }
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        // Positive terms come first, joined by +, so the output starts without a minus when it
        // can. Negative terms follow, and their own minus serves as the separator. Order within
        // each group follows HashMap iteration.
        for (Unit unit : hashMap.keySet()) {
            BigInteger coefficient = hashMap.get(unit);
            if (coefficient.compareTo(BigInteger.ZERO) > 0) {
                if (!first) {
                    sb.append("+");
                }
                first = false;
                // Each unit is printed both as it is and with its exp argument's gcd pulled out as
                // a power, and the shorter is kept, e.g. exp(x)^2 beats exp((2*x)).
                Unit simUnit = unit.makeGcd();
                String simUnitStr = simUnit.unitOut(coefficient);
                String unitStr = unit.unitOut(coefficient);
                if (simUnitStr.length() < unitStr.length()) {
                    sb.append(simUnitStr);
                } else {
                    sb.append(unitStr);
                }
            }
        }
        for (Unit unit : hashMap.keySet()) {
            BigInteger coefficient = hashMap.get(unit);
            if (coefficient.compareTo(BigInteger.ZERO) < 0) {
                Unit simUnit = unit.makeGcd();
                String simUnitStr = simUnit.unitOut(coefficient);
                String unitStr = unit.unitOut(coefficient);
                if (simUnitStr.length() < unitStr.length()) {
                    sb.append(simUnitStr);
                } else {
                    sb.append(unitStr);
                }
            }
        }
        return sb.toString();
    }
}
