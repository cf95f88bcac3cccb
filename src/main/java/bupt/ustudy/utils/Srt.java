package bupt.ustudy.utils;

/**
 * One subtitle cue: shown from star to end (milliseconds of the video).
 */
public class Srt {

    private long star;
    private long end;
    private String contextC; // Chinese text, lines joined with "\n"

    public long getStar() {
        return star;
    }

    public void setStar(long star) {
        this.star = star;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public String getContextC() {
        return contextC;
    }

    public void setContextC(String contextC) {
        this.contextC = contextC;
    }
}
