// Stand-in for Minecraft's MutableComponent: a literal, or a key resolved through Language with its
// arguments put in its %s places. Styles are accepted and not drawn.
package net.minecraft.network.chat;

import java.util.*;
import net.minecraft.*;
import net.minecraft.locale.*;

public class MutableComponent implements Component {
    private final String text;
    private final Object[] args;

    MutableComponent(String text, Object[] args) { this.text = text; this.args = args; }

    public MutableComponent withStyle(ChatFormatting format) { return this; }

    @Override public String getString() {
        if (args == null) return text;
        return String.format(Language.getInstance().getOrDefault(text),
                Arrays.stream(args).map(arg -> arg instanceof Component c ? c.getString() : arg).toArray());
    }

}
