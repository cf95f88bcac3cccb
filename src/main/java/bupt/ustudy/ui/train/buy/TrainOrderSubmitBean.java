package bupt.ustudy.ui.train.buy;

/**
 * Courses of a training already bought.
 */
public class TrainOrderSubmitBean {

    private String ocourses; // ocIds joined with |

    public String getOcourses() {
        return ocourses;
    }
}
