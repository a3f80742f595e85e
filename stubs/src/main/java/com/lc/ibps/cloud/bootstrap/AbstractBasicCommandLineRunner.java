// Stand-in for the IBPS cloud framework (ibps-cloud-bootstrap): logs that the service is up.
package com.lc.ibps.cloud.bootstrap;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.CommandLineRunner;
import org.springframework.core.env.Environment;

public abstract class AbstractBasicCommandLineRunner implements CommandLineRunner {
	private static final Logger logger = LoggerFactory.getLogger(AbstractBasicCommandLineRunner.class);
	@Resource
	private Environment environment;

	@Override
	public void run(String... args) {
		logger.info("{} started on port {}", environment.getProperty("spring.application.name"),
				environment.getProperty("local.server.port"));
	}
}
