/*
 * A recursive-descent parser that turns tokens into expanded Polynomial values. An expression is a
 * sum of terms and a term is a product of factors. A factor is a bracket with an optional power,
 * an integer, dx(...), a variable power, a function call or exp(...). Signs are passed as a flag
 * that each method applies to its result and flips for each minus. Function calls are expanded as
 * text and reparsed by a fresh Lexer and Parser that share the definition map.
 */
import java.math.BigInteger;
import java.util.HashMap;

public class Parser {
    private final Lexer lexer;
    private final HashMap<String,Function>funcMap;

    public Parser(Lexer lexer,HashMap<String,Function>funcMap) {
        this.lexer = lexer;
        this.funcMap = funcMap;
    }

    public Polynomial parseExpression(boolean sign) {
        Expression expression = new Expression();
        if (lexer.peek().equals("-")) {
            lexer.next();
            expression.addTerm(this.parseTerm(!sign));
        } else if (lexer.peek().equals("+")){
            lexer.next();
            expression.addTerm(this.parseTerm(sign));
        } else {
            expression.addTerm(this.parseTerm(sign));
        }
        // Each joining minus parses the next term with the opposite flag, so a-b adds a and -b,
        // and an outer sign of false reverses every term.
        while (lexer.peek().equals("+") || lexer.peek().equals("-")) {
            if (lexer.peek().equals("+")) {
                lexer.next();
                expression.addTerm(this.parseTerm(sign));
            } else {
                lexer.next();
                expression.addTerm(this.parseTerm(!sign));
            }
        }
        return expression;
    }

    private Polynomial parseTerm(boolean sign) {
        Term term = new Term();
        if (lexer.peek().equals("-")) {
            lexer.next();
            term.addFactor(this.parseFactor(!sign));
        } else if (lexer.peek().equals("+")){
            lexer.next();
            term.addFactor(this.parseFactor(sign));
        } else {
            term.addFactor(this.parseFactor(sign));
        }
        // Only the first factor carries the term's sign and later factors are parsed positive, so
        // -2*x gives (-2)*(x).
        while (lexer.peek().equals("*")) {
            lexer.next();
            term.addFactor(this.parseFactor(true));
        }
        return term;
    }

    private Polynomial parseFactor(boolean sign) {
        String ch = lexer.peek();
        if (ch.equals("(")) {
            return this.parseExprFactor(sign);
        } else if (ch.equals("-") || ch.equals("+") || Character.isDigit(ch.charAt(0))) {
            return this.parseNumFactor(sign);
        } else if (ch.equals("dx")) {
            return this.parseDiffFactor(sign);
        } else if (lexer.containVar(ch)) {
            return this.parsePowFactor(sign);
        } else if (lexer.containFunc(ch)) {
            return this.parseFuncFactor(ch,sign);
        } else if (ch.equals("ep")) {
            return this.parseExpoFactor(sign);
        }
        return new Polynomial();
    }

    private Polynomial parseExprFactor(boolean sign) {
        // Consumes the opening bracket and, two lines on, the closing one; the inner sum is parsed
        // positive and the sign is applied afterwards.
        lexer.next();
        Polynomial expression = this.parseExpression(true);
        lexer.next();
        if (lexer.peek().equals("^")) {
            lexer.next();
            Number number = this.parseNumFactor(true);
            // A zero exponent returns the constant 1, or -1 under a false sign, e.g. (x+1)^0 gives
            // 1.
            if (number.getNumber().compareTo(BigInteger.ZERO) == 0) {
                return new Number(sign,BigInteger.ONE);
            }
            BigInteger i = BigInteger.ZERO;
            Term term = new Term();
            // Multiplies the bracket into a term that starts at 1, once per unit of the exponent,
            // e.g. (x+1)^2 becomes x^2+2*x+1. One operand can be reused because multiplication
            // only reads its argument.
            while (number.getNumber().compareTo(i) > 0) {
                term.addFactor(expression);
                i = i.add(BigInteger.ONE);
            }
            if (!sign) {
                term.negate();
            }
            return term;
        } else {
            if (!sign) {
                expression.negate();
            }
            return expression;
        }
    }

    /**
     * Reads an integer with an optional sign token in front, and a minus flips the flag, e.g. -3
     * with sign true gives -3. Exponents are read here with sign true.
     */
    private Number parseNumFactor(boolean sign) {
        if (lexer.peek().equals("-")) {
            lexer.next();
            BigInteger num = new BigInteger(lexer.peek());
            lexer.next();
            return new Number(!sign,num);
        } else if (lexer.peek().equals("+")) {
            lexer.next();
            BigInteger num = new BigInteger(lexer.peek());
            lexer.next();
            return new Number(sign,num);
        } else {
            BigInteger num = new BigInteger(lexer.peek());
            lexer.next();
            return new Number(sign,num);
        }
    }

    private Polynomial parseDiffFactor(boolean sign) {
        // Skips dx and the opening bracket, differentiates the inner sum, then skips the closing
        // bracket.
        lexer.next();
        lexer.next();
        Polynomial expression = this.parseExpression(sign).differ();
        lexer.next();
        return expression;
    }

    private Power parsePowFactor(boolean sign) {
        lexer.next();
        Power power ;
        if (lexer.peek().equals("^")) {
            lexer.next();
            Number num = this.parseNumFactor(true);
            power = new Power(num);
        } else {
            power = new Power(new Number(true,BigInteger.ONE));
        }
        if (!sign) {
            power.negate();
        }
        return power;
    }

    private Polynomial parseFuncFactor(String funcName,boolean sign) {
        Function function = funcMap.get(funcName);
        String expression = function.getExpr();
        lexer.next();
        lexer.next();
        // Each argument is one factor, printed back to text and bracketed. exp in that text
        // becomes ep again so the reparse sees the exponential token.
        String factor = "(" + this.parseFactor(true).toString().replaceAll("exp","ep") + ")";
        // Replaces every occurrence of the parameter letter in the body, e.g. body a*a with
        // argument x^2 becomes (x^2)*(x^2).
        expression = expression.replaceAll(function.getVar(0),factor);
        int size = function.getVarNum();
        for (int i = 1;i < size;i++) {
            lexer.next();
            factor = "(" + this.parseFactor(true).toString().replaceAll("exp","ep") + ")";
            expression = expression.replaceAll(function.getVar(i),factor);
        }
        lexer.next();
        Lexer funcLexer = new Lexer(expression);
        Parser funcParser = new Parser(funcLexer,funcMap);
        // The caller's sign is passed on, so the whole expanded body is negated when needed.
        return funcParser.parseExpression(sign);
    }

    private Polynomial parseExpoFactor(boolean sign) {
        lexer.next();
        lexer.next();
        Polynomial poly = this.parseFactor(true);
        Exponential expo;
        lexer.next();
        // exp(f)^n is folded into exp(n*f) by scaling the argument, e.g. exp(x)^3 becomes
        // exp(3*x).
        if (lexer.peek().equals("^")) {
            lexer.next();
            Number num = this.parseNumFactor(true);
            poly.multPolynomial(num);
        }
        expo = new Exponential(poly);
        if (!sign) {
            expo.negate();
        }
        return expo;
    }
}
