package mobi.ixtevan.benefitinapp.listener;

public interface ButtonListener {
}
