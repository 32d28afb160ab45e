/*
 * Turns one whitespace-free definition such as f(x,y)=... into a name, an ordered list of formal
 * parameters and a body string. The parser then substitutes argument text for each parameter by
 * position, using getVarNum and getVar.
 */
import java.util.ArrayList;

public class Function {
    private final String funcName;
    private int varNum = 0;
    private final ArrayList<String> vars = new ArrayList<>();
    private final String expression;

    public Function(String input) {
        // formal parameters x, y, z are renamed to a, b, c so that substituted arguments containing x stay intact
        String tmp = input.replaceAll("exp","ep");
        tmp = tmp.replaceAll("x","a");
        tmp = tmp.replaceAll("y","b");
        tmp = tmp.replaceAll("z","c");
        String[] list = tmp.trim().split("=");
        String funcDef = list[0];
        // The name is the first character, and every later letter on the left side is a parameter
        // in order, e.g. f(b,a) gives b then a.
        funcName = String.valueOf(funcDef.charAt(0));
        for (int i = 1;i < funcDef.length();i++) {
            char ch = funcDef.charAt(i);
            if (Character.isLetter(ch)) {
                vars.add(String.valueOf(ch));
                varNum++;
            }
        }
        expression = list[1];
    }

    public String getExpr() {
        return expression;
    }

    public String getName() {
        return funcName;
    }

    public int getVarNum() {
        return varNum;
    }

    public String getVar(int i) {
        return vars.get(i);
    }
}
