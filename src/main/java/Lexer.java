/*
 * Splits an expression string into tokens on demand: a run of digits, a run of letters, or any
 * other single character, with the empty string marking the end. The constructor reads the first
 * token, peek returns it and next advances, so the parser always looks one token ahead. Spaces are
 * not skipped, so input must be stripped first. Letter tokens x, y, z and f, g, h are recorded as
 * they are read, so the parser can classify the current token with containVar and containFunc.
 */
import java.util.HashSet;

public class Lexer {
    private final String expression;
    private int pos;
    private String curToken;
    private final HashSet<String> vars;
    private final HashSet<String>funcs;

    public Lexer(String expression) {
        pos = 0;
        this.expression = expression;
        this.vars = new HashSet<>();
        this.funcs = new HashSet<>();
        this.next();
    }

    private String getNumber() {
        StringBuilder sb = new StringBuilder();
        while (pos < expression.length() && Character.isDigit(expression.charAt(pos))) {
            sb.append(expression.charAt(pos));
            pos++;
        }
        return sb.toString();
    }

    private String getLetter() {
        StringBuilder sb = new StringBuilder();
        while (pos < expression.length() && Character.isLetter(expression.charAt(pos))) {
            sb.append(expression.charAt(pos));
            pos++;
        }
        return sb.toString();
    }

    public void next() {
        // The empty token at the end is what stops the parser's +, - and * loops.
        if (pos == expression.length()) {
            curToken = "";
            return;
        }
        char c = expression.charAt(pos);
        if (Character.isDigit(c)) {
            curToken = getNumber();
        } else if (Character.isLetter(c)) {
            curToken = getLetter();
            if (curToken.equals("x") || curToken.equals("y") || curToken.equals("z")) {
                addVar(curToken);
            } else if (curToken.equals("f") || curToken.equals("g") || curToken.equals("h")) {
                addFunc(curToken);
            }
        } else {
            pos++;
            curToken = String.valueOf(c);
        }
    }

    private void addVar(String var) {
        vars.add(var);
    }

    public boolean containVar(String var) {
        return vars.contains(var);
    }

    private void addFunc(String func) {
        funcs.add(func);
    }

    public boolean containFunc(String func) {
        return funcs.contains(func);
    }

    public String peek() {
        return curToken;
    }
}
